#!/usr/bin/env bash
# The start command: builds the app, starts the stand-in backend (stubs/) on 127.0.0.1 and runs the
# real LigiTvApp and MainActivity under Robolectric (start/StartHost.kt) against it.
# Usage: ./start.sh ["on-screen text to tap" ...]   e.g. ./start.sh "Anza Kutazama" Live
# Prints the texts on each screen; screenshots go to app/target/start/screen-N.png.
set -euo pipefail
cd "$(dirname "$0")"
PORT="${LIGI_PORT:-8089}"
mkdir -p target
mvn -B -q dependency:get -Dartifact=com.google.code.gson:gson:2.11.0 >/dev/null
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar"
java -cp "$GSON" stubs/LigiBackendStub.java "$PORT" stubs/backend-data.json > target/stub.log 2>&1 &
STUB=$!
trap 'kill $STUB 2>/dev/null || true' EXIT
TAPS="$(IFS='|'; echo "$*")"
mvn -B -q test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false \
    "-Dligi.apiBaseUrl=http://127.0.0.1:$PORT/" "-Dligi.taps=$TAPS" | grep '^\[start\]' || true
echo "── stand-in backend log (target/stub.log) ──"
cat target/stub.log
