#!/usr/bin/env bash
# Builds the game and starts it in MicroEmulator's window on a 240x320 screen.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" \
	org.microemu.app.Main --resizableDevice 240 320 BlackJackMidlet
