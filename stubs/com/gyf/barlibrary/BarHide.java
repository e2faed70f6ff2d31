// Stand-in for ImmersionBar (not served): which system bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_BAR
}
