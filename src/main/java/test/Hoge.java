/*
 * FuncA logs s, FuncB returns it prefixed with "Back ", and FuncC sends it to the onCallBack
 * method of the Unity object gameTag.
 */
package test;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Hoge {

    public void FuncA(String s) 
    {
    	Log.d("Unity Native", s);
    }    

    public String FuncB(String s) 
    {
        return "Back " + s;
    }

    public void FuncC(String gameTag, String s) 
    {
    	UnityPlayer.UnitySendMessage(gameTag, "onCallBack", s);
    }

}
