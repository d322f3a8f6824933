// Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting): the value-to-pixel
// mapping of one axis side. The stand-in charts map values themselves; no code calls a member.
package com.github.mikephil.charting.utils;

public class Transformer {
}
