package com.yhao.floatwindow;

/** Stand-in for FloatWindow's Screen (com.yhao.floatwindow), which the registry does not serve: which screen side a ratio is of. */
public class Screen {
    public static final int width = 0;
    public static final int height = 1;
}
