package com.zhihu.matisse.engine.impl;

// Stand-in for Matisse's Glide thumbnail engine; the system picker that replaces Matisse draws its
// own thumbnails, so nothing is loaded here.

public class GlideEngine {
}
