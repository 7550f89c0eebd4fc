/*
 * Gives every model subclass the Api held by WFApplication, reached from any Context's application
 * context.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.wisefarm.app.WFApplication;
import com.ixvetia.wisefarm.http.Api;

public class BaseModel {
    protected Api api = null;

    public BaseModel(Context context){
        this.api = ((WFApplication) context.getApplicationContext()).getApi();
    }
}
