-- GeneStudio's scheme database (PostgreSQL), used by ru.jalvivo.genenet.core.database.GeneNetDataDriver.
-- A scheme is kept whole as its GeneNet XML diagram, the objects of the schemes one by one as
-- GeneNet XML records. Schemes and objects are addressed by their global ids; a login is a
-- database login, and its rights on each scheme are in scheme_right.

CREATE TABLE scheme (
	globalid    text PRIMARY KEY,         -- attribute*globalid (upper case, as the parser reads it)
	name        text NOT NULL,            -- attribute*name
	description text,                     -- attribute*description
	diagram     text NOT NULL             -- <diagram> in GeneNet XML
);

CREATE TABLE scheme_right (
	scheme text REFERENCES scheme ON DELETE CASCADE,
	login  text NOT NULL DEFAULT current_user,
	edit   boolean NOT NULL,
	read   boolean NOT NULL,
	PRIMARY KEY (scheme, login)
);

-- The type codes of the participants of reactions (DriverLink)
CREATE TABLE object_type (
	code integer PRIMARY KEY,
	name text NOT NULL UNIQUE
);
INSERT INTO object_type VALUES (1, 'compartment'), (2, 'process'), (3, 'protein'), (4, 'reaction'),
	(5, 'gene'), (6, 'rna'), (7, 'substance'), (8, 'template'), (9, 'cell'), (10, 'reference'),
	(11, 'species'), (12, 'repressor'), (13, 'journal');

-- The catalogue of objects: findElement searches it by type and short name
CREATE TABLE element (
	globalid   text PRIMARY KEY,          -- attribute*id
	type       text NOT NULL,             -- attribute*type
	short_name text NOT NULL,
	record     text NOT NULL              -- the object in GeneNet XML
);

CREATE TABLE reaction_participant (
	reaction  text REFERENCES element ON DELETE CASCADE,
	type_code integer REFERENCES object_type,
	globalid  text,
	PRIMARY KEY (reaction, type_code, globalid)
);
