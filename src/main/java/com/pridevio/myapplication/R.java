package com.pridevio.myapplication;

public final class R {
    private R() {

    }
}
