-- Loads the two example diagrams of GeneStudio (psql variables auxin and cytokinin hold their
-- GeneNet XML). The login that loads them may edit the first and only read the second; the
-- objects of both fill the catalogue (an id that both use keeps the first one's object).

CREATE TEMP TABLE example AS
	SELECT xmlparse(document t) AS x, t, edit FROM (VALUES (:'auxin', true), (:'cytokinin', false)) AS d (t, edit);

INSERT INTO scheme (globalid, name, description, diagram)
	SELECT upper((xpath('/diagram/@id', x))[1]::text), (xpath('/diagram/name/text()', x))[1]::text,
		(xpath('/diagram/de/text()', x))[1]::text, t
	FROM example;

INSERT INTO scheme_right (scheme, edit, read)
	SELECT upper((xpath('/diagram/@id', x))[1]::text), edit, true FROM example;

INSERT INTO element (globalid, type, short_name, record)
	SELECT (xpath('/*/object/@id', o))[1]::text, (xpath('name(/*)', o))[1]::text,
		coalesce((xpath('/*/object/sn/text()', o))[1]::text, (xpath('/*/object/nm/text()', o))[1]::text), o::text
	FROM example, unnest(xpath('//objects/*[not(self::compartment)]', x)) AS o
	ON CONFLICT DO NOTHING;
