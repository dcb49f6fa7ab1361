/*
 * Defines a value type whose nested ResultListener callback delivers a Context together with an
 * Attributes instance through one onResult call.
 */
package com.obtebex.naviginesdk;

import android.content.Context;

public class Attributes
{
    public interface ResultListener {
        void onResult(Context context, Attributes attributes);
    };

    //------------------------------------------------------------------------------------------------------------------

    Attributes(int id, String name, String type, String description, String value)
    {
    }
};
