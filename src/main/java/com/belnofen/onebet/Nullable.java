package com.belnofen.onebet;

/** @noinspection ALL*/
public final class Nullable {
}
