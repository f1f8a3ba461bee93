package com.alritec.clubtvcinemaiptvbox.utils;

/**
 * Hands a movie or an episode to MX Player and closes itself. It reads the same extras as
 * VLCPlayerClass and differs only in the app it opens.
 */
public class MxPlayerClass extends VLCPlayerClass {

    @Override
    protected String getPlayerPackage() {
        return "com.mxtech.videoplayer.ad";
    }

    @Override
    protected String getPlayerName() {
        return "MX Player";
    }
}
