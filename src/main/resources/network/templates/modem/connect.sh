#!/bin/bash
# dials peer ${peerName}: picks the APN, by the ICCID in $CCID where a mapping names one
. /etc/ppp/chat/utils.sh
APN="${apn}"
${ccid_part}
log "dialing with apn $APN"
exec chat -v ABORT BUSY ABORT 'NO CARRIER' ABORT ERROR TIMEOUT 30 '' AT OK "AT+CGDCONT=1,\"IP\",\"$APN\"" OK 'ATD*99#' CONNECT
