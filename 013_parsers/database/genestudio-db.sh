#!/bin/sh
# Starts GeneStudio's scheme database: a local PostgreSQL cluster (Debian's postgresql) in DIR,
# listening on localhost:PORT. A new DIR gets the cluster, the login LOGIN with PASSWORD, the
# database genestudio owned by it, the tables of schema.sql and the two example diagrams of 018;
# a DIR that holds a cluster already is only started. Stop it with: pg_ctl -D DIR stop
# usage: genestudio-db.sh DIR [PORT [LOGIN [PASSWORD]]]   (defaults: 5432 genestudio genestudio)
# Run as root, the cluster belongs to the user postgres.
set -eu
DIR=$1; PORT=${2:-5432}; LOGIN=${3:-genestudio}; PASSWORD=${4:-genestudio}
HERE=$(cd "$(dirname "$0")" && pwd)
EXAMPLES=$HERE/../../018_genestudio/src/main/resources/workspace/examples
PG=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1)
[ -x "$PG/initdb" ] || { echo "PostgreSQL not found under /usr/lib/postgresql: apt-get install postgresql" >&2; exit 1; }
AS=""
mkdir -p "$DIR"
if [ "$(id -u)" = 0 ]; then AS="runuser -u postgres --"; chown postgres "$DIR"; fi
start() { $AS "$PG/pg_ctl" -D "$DIR" -l "$DIR/server.log" -w -o "-p $PORT -k $DIR -c listen_addresses=localhost" start >/dev/null; }
if [ -f "$DIR/PG_VERSION" ]; then start; exit 0; fi
# local (socket) logins are trusted, logins over TCP (the program's) need their password
$AS "$PG/initdb" -D "$DIR" -U postgres -E UTF8 --auth-local=trust --auth-host=scram-sha-256 >/dev/null
start
psql() { $AS "$PG/psql" -h "$DIR" -p "$PORT" -q -v ON_ERROR_STOP=1 "$@"; }
psql -U postgres -d postgres -v login="$LOGIN" -v password="$PASSWORD" <<'SQL'
CREATE ROLE :"login" LOGIN PASSWORD :'password';
CREATE DATABASE genestudio OWNER :"login";
SQL
psql -U "$LOGIN" -d genestudio < "$HERE/schema.sql"
psql -U "$LOGIN" -d genestudio -v auxin="$(cat "$EXAMPLES/auxin metabolism.xml")" \
  -v cytokinin="$(cat "$EXAMPLES/cytokinin metabolism and interactions with auxin.xml")" < "$HERE/examples.sql"
echo "GeneStudio's database runs on localhost:$PORT (database genestudio, login $LOGIN)"
