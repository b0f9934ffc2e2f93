// Stand-in for the page renderer SDK's init config: the http and image adapters the app hands in.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {

    private IWXHttpAdapter httpAdapter;
    private IWXImgLoaderAdapter imgAdapter;

    public static class Builder {
        private IWXHttpAdapter httpAdapter;
        private IWXImgLoaderAdapter imgAdapter;

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.httpAdapter = httpAdapter;
            config.imgAdapter = imgAdapter;
            return config;
        }
    }
}
