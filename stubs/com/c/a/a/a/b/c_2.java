// Stands for Universal Image Loader's Md5FileNameGenerator under the short name of the app's shrunk
// copy.
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public final class c_2 extends Md5FileNameGenerator {
}
