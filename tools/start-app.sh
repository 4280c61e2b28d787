#!/usr/bin/env bash
# Starts the app in Robolectric (its host here) with the bank stand-in (stubs/bank-server) running
# on https://localhost:8443/, and prints the screen MainActivity opens first. It runs the test
# app/src/test/java/ru/taltavia/faktura/multibank/AppStartTest.java, which starts the stand-in,
# hands its certificate's pin to the app through Remote Config (remote_config.json), creates
# FakturaApp (its onCreate runs) and sets up MainActivity.
# Usage: tools/start-app.sh            builds the app and the modules it needs, then starts it
#        tools/start-app.sh --quick    starts the app from the last build (mvn surefire:test)
# Other arguments go to Maven (e.g. -o, -Dapp.build.dir=/tmp/app-x).
set -euo pipefail
cd "$(dirname "$0")/.."

TEST=AppStartTest#firstStartShowsGreeting
LOG=$(mktemp -t start-app.XXXXXX.log)
if [ "${1:-}" = "--quick" ]; then
  shift
  cmd=(mvn -B -f app/pom.xml surefire:test -Dtest="$TEST" "$@")
elif grep -q '<module>app</module>' pom.xml; then
  cmd=(mvn -B -ntp verify -pl app -am -Dtest="$TEST" -Dsurefire.failIfNoSpecifiedTests=false "$@")
else  # the app not yet in the reactor: its modules must be installed (mvn install)
  cmd=(mvn -B -ntp -f app/pom.xml test -Dtest="$TEST" "$@")
fi
echo "${cmd[*]}  (log: $LOG)"
status=0
"${cmd[@]}" > "$LOG" 2>&1 || status=$?
grep -E '^\[bank\] (certificate pin|bank stand-in listening)|^first screen:' "$LOG" || true
if [ $status -ne 0 ]; then
  grep -E 'Tests run:|ERROR|Exception' "$LOG" | head -n 40
  echo "start failed (exit $status); see $LOG" >&2
fi
exit $status
