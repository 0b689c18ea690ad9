package com.yhao.floatwindow;

/** Stand-in for FloatWindow's MoveType (com.yhao.floatwindow), which the registry does not serve. */
public class MoveType {
    /** Dragged freely, then slid back to the nearer side edge. */
    public static final int slide = 3;
}
