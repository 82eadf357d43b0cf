// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

public abstract class MessageBody {
}
