#!/bin/sh
# shared by the chat scripts
log() { logger -t lccl-ppp "$*"; }
