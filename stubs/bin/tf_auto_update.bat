#!/bin/sh
# Stand-in for the Windows updater tf_auto_update.bat: installs nothing, only logs what it was asked.
echo "$(date '+%Y-%m-%d %H:%M:%S') $(basename "$0") $*" >> "${STUBS_LOG:-stubs.log}"
echo "Atualizacao solicitada: $*"
