package com.elrozo.android.kingdomrush.yodo1sdk;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int downloader_bg=0x7f010000;
    public static final int downloader_logo=0x7f010001;
    private drawable() {}
  }

  public static final class mipmap {
    public static final int icon_android=0x7f020000;
    public static final int icon_android_bg=0x7f020001;
    public static final int icon_android_fg=0x7f020002;
    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f030000;
    private string() {}
  }

  public static final class xml {
    public static final int network_security_config=0x7f040000;
    private xml() {}
  }
}
