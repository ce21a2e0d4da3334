#!/bin/sh
# resets the modem of peer ${peerName}
exec chat -v -f /etc/ppp/chat/options
