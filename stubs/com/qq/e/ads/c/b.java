// Stand-in for the third-party (GDT) ad listener (not served on a registry), by its obfuscated name:
// no third-party ad service is behind this stand-in, so no ad ever fills and nothing calls it.
package com.qq.e.ads.c;

public interface b {
}
