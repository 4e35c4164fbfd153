/*
 * Base broadcast receiver that registers every new instance with Messenger in its constructor,
 * before any broadcast arrives.
 */
package com.landario.swhtsjx.dao;

import android.content.BroadcastReceiver;

import com.landario.swhtsjx.common.Messenger;

public abstract class  BaseReceviver extends BroadcastReceiver   implements DataUpdater {
    public BaseReceviver(){
        Messenger.register(this);
    }
}
