package c.e.a;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public class z extends K {
  public final r a;
  public final N b;

  public z(r downloader, N dispatcher) {
    this.a = downloader;
    this.b = dispatcher;
  }

  @Override
  public boolean a(I data) {
    String scheme = data.e.getScheme();
    return ("http".equals(scheme) || "https".equals(scheme));
  }

  @Override
  public Result a(I request, int networkPolicy) throws IOException {
    r.Response response = a.a(request.e, request.d);
    if (response == null) {
      return null;
    }
    D.LoadedFrom loadedFrom =
        response.c ? D.LoadedFrom.DISK : D.LoadedFrom.NETWORK;

    Bitmap bitmap = response.b;
    if (bitmap != null) {
      U.a(bitmap, "bitmap == null");
      return new Result(bitmap, null, loadedFrom, 0);
    }

    InputStream is = response.a;
    if (is == null) {
      return null;
    }
    // An empty body served from the disk cache is treated as a failure.
    if (loadedFrom == D.LoadedFrom.DISK && response.d == 0) {
      U.a(is);
      throw new ContentLengthException("Received response with 0 content-length header.");
    }
    if (loadedFrom == D.LoadedFrom.NETWORK && response.d > 0) {
      b.c_3.sendMessage(b.c_3.obtainMessage(4, response.d));
    }
    return new Result(is, loadedFrom);
  }

  @Override public boolean a(boolean airplaneMode, NetworkInfo info) {
    return info == null || info.isConnected();
  }

  @Override public int a() {
    return 2;
  }

  @Override public boolean b() {
    return true;
  }

  static class ContentLengthException extends IOException {
    public ContentLengthException(String message) {
      super(message);
    }
  }
}
