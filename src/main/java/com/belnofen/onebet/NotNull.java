package com.belnofen.onebet;

/** @noinspection ALL*/
public final class NotNull {

}
