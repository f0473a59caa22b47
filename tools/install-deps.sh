#!/usr/bin/env bash
# Debian packages the build needs besides a JDK and Maven (amd64 and arm64 alike).
set -euo pipefail
if command -v aapt >/dev/null && command -v unzip >/dev/null \
    && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
sudo=$([ "$(id -u)" = 0 ] || echo sudo)
$sudo apt-get update
$sudo apt-get install -y aapt android-framework-res unzip
