// Stand-in for OkGo 3's CacheMode (com.lzy.okgo.cache): the code only asks for no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
