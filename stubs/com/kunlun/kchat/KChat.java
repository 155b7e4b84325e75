// Stand-in for the publisher's chat service, which no registry serves.
package com.kunlun.kchat;

import android.content.Context;
import android.util.Log;

public class KChat
{
    public static void init(Context context, String uuid)
    {
        Log.d("KChat", "init " + uuid);
    }
}
