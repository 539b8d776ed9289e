#!/usr/bin/env bash
# Builds the game and starts it in MicroEmulator's window on a 240x320 screen, with the casino
# stand-in (stubs/CasinoServer.java) on a free loopback port and Java's proxy setting pointing the
# game's HTTP at it. The stand-in stops when the window is closed.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
coproc CASINO { exec java stubs/CasinoServer.java 0; }
trap 'kill $CASINO_PID 2>/dev/null' EXIT
read -r port <&"${CASINO[0]}"
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "target/classes:$(cat target/classpath.txt)" \
	org.microemu.app.Main --resizableDevice 240 320 BlackJackMidlet
