package com.selvaVik.uCube;

public final class R
{
  private R()
  {
  }

  public static final class anim
  {
    public static final int rotate = 2130772004;

    private anim()
    {
    }
  }

  public static final class color
  {
    public static final int colorLightBlue = 2131099756;
    public static final int colorPrimary = 2131099757;
    public static final int colorPrimaryDark = 2131099759;

    private color()
    {
    }
  }

  public static final class drawable
  {
    public static final int ic_spinner = 2131231022;
    public static final int rounded_bottom_light = 2131231151;
    public static final int rounded_button_dark = 2131231152;
    public static final int rounded_top_dark = 2131231153;

    private drawable()
    {
    }
  }

  public static final class raw
  {
    public static final int keystore = 2131689472;
    public static final int ucube_strings = 2131689473;

    private raw()
    {
    }
  }

  public static final class string
  {
    public static final int app_name = 2131755044;

    private string()
    {
    }
  }
}
