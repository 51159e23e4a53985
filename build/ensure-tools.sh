#!/bin/bash
# Installs Debian's aapt and android-framework-res when they are missing (idempotent; needs root).
set -e
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null 2>&1 && [ -f "$FRAMEWORK_RES" ]; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -q
$SUDO apt-get install -y -q aapt android-framework-res
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ]
