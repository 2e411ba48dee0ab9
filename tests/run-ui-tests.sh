#!/bin/sh
# Runs the workbench tests: the assembled runtime plus the tests.harness bundle, one Equinox
# process per test class (a workbench runs once per process), under Xvfb + openbox.
# usage: run-ui-tests.sh RUNTIME_DIR HARNESS_JAR [TEST_CLASS...]   (default: every *Test.java here)
set -u
RT=$1; JAR=$2; shift 2
HERE=$(cd "$(dirname "$0")" && pwd)
[ $# -gt 0 ] || set -- $(cd "$HERE/src/main/java" && find . -name '*Test.java' | sed 's|^\./||; s|\.java$||; s|/|.|g' | sort)
T=$(mktemp -d)
cp -r "$RT" "$T/eclipse" && cp "$JAR" "$T/eclipse/plugins/" || exit 1
# the configuration of a program started from RT keeps an extension registry without the harness
rm -rf "$T/eclipse/configuration"
Xvfb -displayfd 3 -screen 0 1280x1024x24 -nolisten tcp 3>"$T/display" >/dev/null 2>&1 & XPID=$!
while [ ! -s "$T/display" ]; do sleep 0.2; done
export DISPLAY=:$(cat "$T/display") NO_AT_BRIDGE=1
openbox >/dev/null 2>&1 & WPID=$!
# GeneStudio's database: a throwaway cluster on a free localhost port, made by 013's script; the
# settings file in each test's workspace points the driver at it
DB=$(mktemp -d)
PORT=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
if sh "$HERE/../013_parsers/database/genestudio-db.sh" "$DB" "$PORT" > "$T/db.log" 2>&1; then
  printf 'host=localhost\nport=%s\ndatabase=genestudio\n' "$PORT" > "$T/database.properties"
else
  echo "!! no test database, the database tests fail: $(tail -1 "$T/db.log")"
fi
rc=0
for c in "$@"; do
  echo "== $c"
  mkdir -p "$T/work/$c/.instance/.configuration"
  [ -f "$T/database.properties" ] && cp "$T/database.properties" "$T/work/$c/.instance/.configuration/"
  case $c in tests.genestudio.*) P="-product ru.zenvifen.bionet.vtimonov.genestudio.product" ;; *) P="" ;; esac
  (cd "$T/work/$c" && HOME="$T/work/$c" timeout 900 sh "$T/eclipse/run.sh" -application tests.harness.ui \
     -data "$T/work/$c/.instance" $P -tests "$c" > "$T/$c.log" 2>&1)
  r=$?
  grep -E "^TEST|tests (successful|failed)|=>" "$T/$c.log" | head -40
  [ $r -eq 0 ] || { rc=1; echo "!! $c failed (exit $r), log: $T/$c.log"; tail -40 "$T/$c.log"; }
done
kill $WPID $XPID 2>/dev/null
if [ -f "$DB/postmaster.pid" ]; then
  kill -INT "$(head -1 "$DB/postmaster.pid")"
  while [ -f "$DB/postmaster.pid" ]; do sleep 0.2; done
fi
rm -rf "$DB"
exit $rc
