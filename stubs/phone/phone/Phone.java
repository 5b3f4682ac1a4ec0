// Stand-in for the phone: runs the app under Robolectric, plays Android's activity manager and the
// other apps (camera, gallery, dialer...), and takes typed commands (see HELP); main() reads them from stdin.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class Phone {
  static final String HELP = "launch (the app's icon) | screen | tap ID [N] (N: the N-th view of that id, or of one view its N-th child) | longtap ID | type ID TEXT | item ID N (row N of a list, headers counted)\n"
      + "swipe ID N (right to left across row N) | back | start ACTIVITY [key=value...] (am start; values true/false: boolean, up to 9 digits: int, \"quoted\" or else string)\n"
      + "wait | image PATH (what camera, gallery and crop hand back) | set KEY VALUE (device setting phone.KEY) | help | quit\n"
      + "IDs are resource entry names; dialog buttons are button1 (positive), button2 (negative), button3 (neutral).\n"
      + "Each action ends when the app is quiet; wait, launch and start also let one-shot delayed work (a splash) run.";
  static final int STEP = 20, CALM = 15, TIMEOUT = 5000;

  public final server.Backend backend;
  final Application app = RuntimeEnvironment.getApplication();
  final String pkg = app.getPackageName();
  final Resources res = app.getResources();
  final List<Rec> stack = new ArrayList<Rec>();
  final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
  final StringBuilder notes = new StringBuilder();
  final Map<WebView, String> pages = new WeakHashMap<WebView, String>();
  File image;
  String outside;
  int startId;

  static class Rec {
    ActivityController<? extends Activity> c;
    Rec caller;
    int req;
    boolean resumed;
  }

  public Phone() {
    try {
      backend = server.Backend.start(0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  public void launch() {
    Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    List<ResolveInfo> l = app.getPackageManager().queryIntentActivities(i, 0);
    if (l.isEmpty()) throw new Refused("no launcher activity in the manifest");
    app.startActivity(i.setClassName(pkg, l.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    waitQuiet();
  }

  public Activity current() {
    Rec t = top();
    return t == null ? null : t.c.get();
  }

  /** As a touch: a view that takes no clicks leaves them to the nearest parent that does. */
  public void tap(String id) { touch(find(id)); }

  /** The n-th view of that id on the screen (rows that repeat an id); where only one view has it, its n-th child. */
  public void tap(String id, int n) {
    View v = find(id);
    List<View> all = new ArrayList<View>();
    collect(v.getRootView(), v.getId(), all);
    View t = n < 0 ? null : all.size() > 1 ? (n < all.size() ? all.get(n) : null)
        : v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount() ? ((ViewGroup) v).getChildAt(n) : null;
    if (t == null) throw new Refused("no view " + n + " of " + id);
    touch(t);
  }

  static void collect(View v, int id, List<View> found) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v.getId() == id) found.add(v);
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
  }

  void touch(View v) {
    while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
    // The click goes straight to performClick, with no touch events, pressed state or bounds
    // check, unlike a finger on Android, whose touch passes through dispatchTouchEvent first.
    v.performClick();
    settle(false);
  }

  public void longtap(String id) { find(id).performLongClick(); settle(false); }

  /** As a finger: a swipe from right to left across row n of a list on the screen. */
  public void swipe(String id, int n) {
    View v = find(id);
    View row = v instanceof AdapterView ? ((AdapterView<?>) v).getChildAt(n - ((AdapterView<?>) v).getFirstVisiblePosition()) : null;
    if (row == null) throw new Refused("no row " + n + " of " + id + " on the screen");
    int y = row.getTop() + row.getHeight() / 2;
    long t = SystemClock.uptimeMillis();
    for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 10 }, { MotionEvent.ACTION_UP, 10 } })
      v.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, e[0], e[1], y, 0));
    settle(false);
  }

  public void type(String id, String text) {
    View v = find(id);
    if (!(v instanceof TextView)) throw new Refused(id + " takes no text");
    v.requestFocus();
    ((TextView) v).setText(text);
    settle(false);
  }

  public void item(String id, int n) {
    View v = find(id);
    if (!(v instanceof AdapterView)) throw new Refused(id + " is no list");
    AdapterView<?> l = (AdapterView<?>) v;
    Adapter a = l.getAdapter();
    if (a == null || n < 0 || n >= a.getCount()) throw new Refused("no row " + n + " in " + id);
    // A spinner gets its selection set directly, with no dropdown opened, unlike Android, where a
    // user taps the spinner and picks the row from a popup.
    if (l instanceof AbsSpinner) l.setSelection(n);
    else {
      View row = n >= l.getFirstVisiblePosition() && n <= l.getLastVisiblePosition() ? l.getChildAt(n - l.getFirstVisiblePosition()) : null;
      if (row == null) row = a.getView(n, null, l);
      // as a touch: a row that takes its own clicks gets it, else the list's item click
      if (row.hasOnClickListeners()) row.performClick();
      else l.performItemClick(row, n, a.getItemId(n));
    }
    settle(false);
  }

  public void back() {
    long t = SystemClock.uptimeMillis();
    KeyEvent down = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0), up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP);
    Dialog d = dialog();
    PopupWindow p = popup();
    if (d != null) {
      d.dispatchKeyEvent(down);
      d.dispatchKeyEvent(up);
    } else if (p != null && p.isFocusable()) {
      View r = p.getContentView().getRootView();
      r.dispatchKeyEvent(down);
      r.dispatchKeyEvent(up);
    } else if (current() != null) {
      current().dispatchKeyEvent(down);
      current().dispatchKeyEvent(up);
    }
    settle(false);
  }

  public void start(String activity, String... extras) {
    String cls = null;
    ActivityInfo[] all;
    try {
      all = app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
    for (int i = 0; all != null && i < all.length; i++)
      if (all[i].name.equals(activity) || all[i].name.endsWith("." + activity)) cls = all[i].name;
    if (cls == null) throw new Refused("no activity " + activity + " in the manifest");
    Intent in = new Intent().setClassName(pkg, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    for (String e : extras) {
      int k = e.indexOf('=');
      if (k < 1) throw new Refused("extra is not key=value: " + e);
      String key = e.substring(0, k), v = e.substring(k + 1);
      if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) in.putExtra(key, v.substring(1, v.length() - 1));
      else if (v.equals("true") || v.equals("false")) in.putExtra(key, Boolean.parseBoolean(v));
      else if (v.matches("-?\\d{1,9}")) in.putExtra(key, Integer.parseInt(v));
      else in.putExtra(key, v);
    }
    app.startActivity(in);
    waitQuiet();
  }

  public void image(String path) {
    File f = new File(path);
    if (!f.isFile()) throw new Refused("no file " + path);
    image = f.getAbsoluteFile();
  }

  public void set(String key, String value) { System.setProperty("phone." + key, value); }

  /** Stops the backend and takes back what the phone set: the proxy and the device settings. */
  public void quit() {
    backend.stop();
    for (String k : System.getProperties().stringPropertyNames())
      if (k.startsWith("phone.") || k.equals("http.proxyHost") || k.equals("http.proxyPort")) System.clearProperty(k);
  }

  /** Runs the main looper and background work until quiet; waits for one-shot delayed work (a splash) too. */
  public void waitQuiet() { settle(true); }

  // Quiet: for CALM steps in a row nothing was due on the main looper, no activity came or went and no app
  // thread ran; with delayed, also no pending one-shot message due within the timeout (repeating ones,
  // seen to run during this wait, don't count). The looper clock advances with real time.
  void settle(boolean delayed) {
    ShadowLooper l = ShadowLooper.shadowMainLooper();
    MessageQueue q = Looper.getMainLooper().getQueue();
    long last = SystemClock.uptimeMillis() + TIMEOUT;
    Set<String> ran = new HashSet<String>();
    for (int calm = 0, steps = 0; calm < CALM && steps++ < TIMEOUT / STEP; ) {
      boolean work = !l.isIdle();
      long now = SystemClock.uptimeMillis();
      synchronized (q) {
        for (Message m = ReflectionHelpers.getField(q, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
          String s = (m.getTarget() == null ? "" : m.getTarget().getClass().getName()) + "/" + (m.getCallback() == null ? "#" + m.what : m.getCallback().getClass().getName());
          if (m.getWhen() <= now + STEP) ran.add(s);
          else if (delayed && m.getWhen() <= last && !ran.contains(s)) work = true;
        }
      }
      try {
        Thread.sleep(STEP);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      l.idleFor(STEP, TimeUnit.MILLISECONDS);
      work |= pump();
      work |= busy(delayed);
      calm = work ? 0 : calm + 1;
    }
  }

  // An app thread: one of the sandbox's threads, running code other than the JDK's, the backend's or the
  // phone's; busy when running or blocked, or (with sleeping) in Thread.sleep.
  static boolean busy(boolean sleeping) {
    for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
      Thread.State s = e.getKey().getState();
      boolean sleeps = sleeping && e.getValue().length > 0 && e.getValue()[0].getMethodName().equals("sleep") && e.getValue()[0].getClassName().equals("java.lang.Thread");
      if (e.getKey() == Thread.currentThread() || s != Thread.State.RUNNABLE && s != Thread.State.BLOCKED && !sleeps
          || e.getKey().getContextClassLoader() != Thread.currentThread().getContextClassLoader()) continue;
      boolean app = false;
      for (StackTraceElement f : e.getValue()) {
        String c = f.getClassName();
        if (c.startsWith("server.") || c.startsWith("phone.") || c.contains("httpserver")) {
          app = false;
          break;
        }
        app |= !c.startsWith("java.") && !c.startsWith("jdk.") && !c.startsWith("sun.") && !c.startsWith("com.sun.");
      }
      if (app) return true;
    }
    return false;
  }

  boolean pump() {
    ShadowApplication sa = shadowOf(app);
    List<IntentForResult> started = new ArrayList<IntentForResult>();
    for (IntentForResult f; (f = sa.getNextStartedActivityForResult()) != null; ) started.add(0, f);
    sa.clearNextStartedActivities();
    for (IntentForResult f : started) route(f.intent, f.requestCode);
    boolean work = !started.isEmpty();
    for (Intent in; (in = sa.getNextStartedService()) != null; work = true) service(in);
    if (current() != null) work |= loaded(current().getWindow().getDecorView());
    for (int k = stack.size() - 1; k >= 0; k--) {
      Rec r = stack.get(k);
      if (!r.c.get().isFinishing()) continue;
      work = true;
      boolean wasTop = k == stack.size() - 1;
      stack.remove(k);
      if (r.resumed) r.c.pause();
      Rec t = top();
      boolean back = wasTop && t != null && !t.c.get().isFinishing();
      if (back) t.c.restart();
      if (r.req >= 0 && r.caller != null && stack.contains(r.caller))
        shadowOf(r.caller.c.get()).callOnActivityResult(r.req, shadowOf(r.c.get()).getResultCode(), shadowOf(r.c.get()).getResultIntent());
      if (back) resume(t);
      if (r.resumed) r.c.stop();
      r.c.destroy();
    }
    return work;
  }

  // As the device's WebView does: a page that the app loaded (a URL or the page itself) finishes loading (onPageFinished).
  boolean loaded(View v) {
    boolean work = false;
    if (v instanceof WebView) {
      WebView w = (WebView) v;
      String url = shadowOf(w).getLastLoadedUrl();
      if (url == null && shadowOf(w).getLastLoadData() != null) url = "data:" + shadowOf(w).getLastLoadData().data;
      // Only onPageFinished is called, and only when the loaded URL changes; a device's WebView
      // also calls onPageStarted and finishes again when the same URL is loaded anew.
      if (url != null && !url.equals(pages.put(w, url)) && w.getWebViewClient() != null) {
        w.getWebViewClient().onPageFinished(w, url);
        work = true;
      }
    } else if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) work |= loaded(((ViewGroup) v).getChildAt(i));
    return work;
  }

  void resume(Rec t) {
    t.c.resume();
    t.resumed = true;
  }

  Rec top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

  void route(Intent in, int req) {
    Rec caller = req >= 0 ? top() : null;
    // A chooser is skipped and its wrapped intent sent on directly, unlike Android, which shows a
    // list of apps for the user to pick from.
    if (Intent.ACTION_CHOOSER.equals(in.getAction()) && in.getParcelableExtra(Intent.EXTRA_INTENT) != null) in = in.getParcelableExtra(Intent.EXTRA_INTENT);
    ResolveInfo ri = app.getPackageManager().resolveActivity(in, 0);
    String a = String.valueOf(in.getAction()), d = String.valueOf(in.getData());
    // Activities of other apps are only noted, and the caller stays resumed and gets no result,
    // unlike Android, where another app's screen pauses and stops the caller.
    if (ri != null && pkg.equals(ri.activityInfo.packageName)) show(new Intent(in).setClassName(pkg, ri.activityInfo.name), caller, req);
    else if (a.equals(MediaStore.ACTION_IMAGE_CAPTURE) || a.equals(Intent.ACTION_PICK) || a.equals(Intent.ACTION_GET_CONTENT) || a.equals("com.android.camera.action.CROP"))
      answerImage(in, caller, req, a.equals(MediaStore.ACTION_IMAGE_CAPTURE));
    else if (a.equals(Intent.ACTION_DIAL) || a.equals(Intent.ACTION_CALL)) note("dial " + d);
    else if (d.startsWith("mailto:") || "message/rfc822".equals(in.getType())) note("email " + d + " " + extras(in));
    else if (a.startsWith(Intent.ACTION_SEND)) note("share " + extras(in));
    else if (a.equals(Intent.ACTION_VIEW) && d.startsWith("http")) note("browser " + d);
    else if (in.hasCategory(Intent.CATEGORY_HOME)) note("home screen");
    else note("no activity for " + in + " " + extras(in));
  }

  static String extras(Intent in) {
    Bundle b = in.getExtras();
    if (b == null) return "";
    b.keySet();
    return b.toString();
  }

  void show(Intent in, Rec caller, int req) {
    Rec top = top(), r = new Rec();
    boolean covered = top != null && top.resumed;
    if (covered) {
      top.c.pause();
      top.resumed = false;
    }
    try {
      r.c = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
    r.caller = caller;
    r.req = req;
    // Every start pushes a new record, so launch modes and flags such as FLAG_ACTIVITY_CLEAR_TOP
    // or FLAG_ACTIVITY_SINGLE_TOP are ignored, unlike Android, which reuses or clears activities
    // for them.
    stack.add(r);
    r.c.create();
    if (!r.c.get().isFinishing()) {
      r.c.start().postCreate(null);
      resume(r);
      r.c.visible();
    }
    if (covered) top.c.stop();
  }

  void answerImage(Intent in, Rec caller, int req, boolean camera) {
    int code = Activity.RESULT_CANCELED;
    Intent data = null;
    if (image != null) {
      Uri out = in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
      // Asked for no place to write, the gallery hands back the picture's row in the media store.
      if (out == null && !camera && !in.getAction().equals("com.android.camera.action.CROP"))
        out = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
      if (out != null) {
        try {
          OutputStream os = new FileOutputStream("file".equals(out.getScheme()) ? out.getPath() : stored(out));
          Files.copy(image.toPath(), os);
          os.close();
        } catch (Exception e) {
          note("could not write " + out + ": " + e);
        }
      }
      code = Activity.RESULT_OK;
      data = new Intent().setData(out != null ? out : Uri.fromFile(image));
      // A camera asked for no output file hands back the whole picture as the data bitmap, where a
      // device's camera app hands back a small thumbnail.
      if (camera && out == null) data.putExtra("data", BitmapFactory.decodeFile(image.getPath()));
    }
    note(in.getAction() + (image == null ? ": no image set (image PATH), cancelled" : ": " + image));
    if (caller == null) return;
    // The caller is only paused and resumed around its result, never stopped and restarted, unlike
    // Android, where the camera or gallery covering it stops it.
    if (caller.resumed) caller.c.pause();
    shadowOf(caller.c.get()).callOnActivityResult(req, code, data);
    resume(caller);
  }

  /** The file of a media store row (its _data path), as the media store keeps it. */
  String stored(Uri row) {
    Cursor c = app.getContentResolver().query(row, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
    c.moveToFirst();
    File f = new File(c.getString(0));
    c.close();
    f.getParentFile().mkdirs();
    return f.getPath();
  }

  void service(Intent in) {
    ResolveInfo ri = app.getPackageManager().resolveService(in, 0);
    if (ri == null) {
      note("no service for " + in);
      return;
    }
    String n = ri.serviceInfo.name;
    ServiceController<? extends Service> s = services.get(n);
    try {
      // A service is built once and kept; nothing here destroys it, even after stopSelf, unlike
      // Android, which destroys a started service once it is stopped.
      if (s == null) services.put(n, s = Robolectric.buildService(Class.forName(n).asSubclass(Service.class), in).create());
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
    s.withIntent(in).startCommand(0, ++startId);
  }

  void note(String s) {
    outside = s;
    notes.append(s).append('\n');
  }

  /** A command the phone refuses (unknown id, no such row...): one line, and the app goes on. */
  public static class Refused extends RuntimeException {
    Refused(String m) { super(m); }
  }

  Dialog dialog() {
    List<Dialog> l = ShadowDialog.getShownDialogs();
    for (int i = l.size() - 1; i >= 0; i--)
      if (l.get(i).isShowing() && onTop(l.get(i).getContext())) return l.get(i);
    return null;
  }

  PopupWindow popup() {
    PopupWindow p = shadowOf(app).getLatestPopupWindow();
    return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p : null;
  }

  boolean onTop(Context c) {
    while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
    return !(c instanceof Activity) || c == current();
  }

  // As a touch: of the views with one id, one on the screen comes before one off it (a ViewPager's other pages).
  View find(String name) {
    int[] ids = {res.getIdentifier(name, "id", pkg), res.getIdentifier(name, "id", "android")};
    if (ids[0] == 0 && ids[1] == 0) throw new Refused("unknown id " + name);
    List<View> roots = new ArrayList<View>();
    if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
    if (popup() != null) roots.add(popup().getContentView());
    if (current() != null) roots.add(current().getWindow().getDecorView());
    for (View r : roots)
      for (int id : ids) {
        List<View> all = new ArrayList<View>();
        if (id != 0) collect(r, id, all);
        View v = all.isEmpty() ? null : all.get(0);
        for (View shown : all)
          if (shown.getGlobalVisibleRect(new Rect())) { v = shown; break; }
        if (v != null && !v.isEnabled()) throw new Refused(name + " is disabled");
        if (v != null) return v;
      }
    throw new Refused("no view " + name + " on the screen");
  }

  public String screen() {
    StringBuilder b = new StringBuilder();
    Activity a = current();
    b.append(a == null ? "no activity (the app is closed)\n" : "activity " + a.getClass().getName() + "\n");
    if (a != null) dump(a.getWindow().getDecorView().findViewById(android.R.id.content), b);
    if (dialog() != null) dump(dialog().getWindow().getDecorView(), b.append("dialog\n"));
    if (popup() != null) dump(popup().getContentView(), b.append("popup\n"));
    if (ShadowToast.getLatestToast() != null) b.append("last toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
    if (outside != null) b.append("last outside intent: ").append(outside).append('\n');
    return b.toString();
  }

  String name(int id) {
    try {
      return id == View.NO_ID || id == 0 ? null : res.getResourceEntryName(id);
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }

  void dump(View v, StringBuilder b) {
    if (v == null || v.getVisibility() != View.VISIBLE) return;
    String id = name(v.getId());
    CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
    if (id != null && v.getId() >>> 24 == 0x7f || v instanceof AdapterView || v instanceof EditText || text != null && text.length() > 0) {
      b.append("  ").append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
      if (text != null) b.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
      if (v instanceof EditText && text.length() == 0 && ((EditText) v).getHint() != null) b.append(" hint \"").append(((EditText) v).getHint()).append('"');
      if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
      if (!v.isEnabled()) b.append(" disabled");
      if (v instanceof WebView) b.append(' ').append(((WebView) v).getUrl());
      if (v instanceof AbsSpinner) b.append(" selected ").append(((AbsSpinner) v).getSelectedItemPosition());
      b.append('\n');
    }
    if (v instanceof AdapterView) rows((AdapterView<?>) v, b);
    else if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), b);
  }

  static void rows(AdapterView<?> l, StringBuilder b) {
    Adapter a = l.getAdapter();
    int n = a == null ? 0 : a.getCount();
    for (int i = 0; i < n && i < 50; i++) {
      StringBuilder t = new StringBuilder();
      try {
        View r = i >= l.getFirstVisiblePosition() && i <= l.getLastVisiblePosition() ? l.getChildAt(i - l.getFirstVisiblePosition()) : null;
        texts(r != null ? r : a.getView(i, null, l), t);
      } catch (RuntimeException e) {
        t.append(" ?");
      }
      b.append("    ").append(i).append(':').append(t).append('\n');
    }
    if (n > 50) b.append("    (").append(n).append(" rows)\n");
  }

  static void texts(View v, StringBuilder t) {
    if (v == null || v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) t.append(t.length() > 0 ? " | " : " ").append(((TextView) v).getText().toString().replace("\n", "\\n"));
    if (v instanceof Checkable) t.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), t);
  }

  /** Runs one command line; returns what it prints (errors as one line). */
  public String exec(String line) {
    String[] w = Arrays.copyOf(line.trim().split("\\s+", 3), 3);
    String c = w[0], a = w[1], rest = w[2], out = "";
    try {
      if (c.isEmpty()) return "";
      else if (c.equals("screen")) out = screen();
      else if (c.equals("help")) out = HELP + "\n";
      else if (c.equals("wait")) waitQuiet();
      else if (c.equals("launch")) launch();
      else if (c.equals("back")) back();
      else if (!" tap longtap swipe type item start image set ".contains(" " + c + " ")) throw new Refused("unknown command " + c + "; help lists the commands");
      else if (a == null || rest == null && (c.equals("item") || c.equals("swipe") || c.equals("set"))) throw new Refused("missing argument; help lists the commands");
      else if (c.equals("tap") && rest != null) tap(a, rest.matches("\\d{1,9}") ? Integer.parseInt(rest) : -1);
      else if (c.equals("tap")) tap(a);
      else if (c.equals("longtap")) longtap(a);
      else if (c.equals("type")) type(a, rest == null ? "" : rest);
      else if (c.equals("swipe")) swipe(a, rest.matches("\\d{1,9}") ? Integer.parseInt(rest) : -1);
      else if (c.equals("item")) item(a, rest.matches("\\d{1,9}") ? Integer.parseInt(rest) : -1);
      else if (c.equals("start")) start(a, rest == null ? new String[0] : rest.split("\\s+"));
      else if (c.equals("image")) image(a);
      else set(a, rest);
    } catch (Refused e) {
      out = "error: " + e.getMessage() + "\n";
    } catch (Throwable e) {
      StackTraceElement[] s = e.getStackTrace();
      out = "crash: " + e + (s.length > 0 ? " at " + s[0] : "") + "\n";
    }
    String n = notes.toString();
    notes.setLength(0);
    return n + out;
  }

  public static void main(String[] args) {
    Result r = new JUnitCore().run(Console.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  /** The command loop inside a Robolectric environment; run by main, not by the test suite. */
  @RunWith(RobolectricTestRunner.class)
  public static class Console {
    @Test
    public void run() throws Exception {
      Phone p = new Phone();
      System.out.print(p.exec("help") + p.exec("launch") + p.exec("screen"));
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); System.out.flush()) System.out.print(p.exec(line));
      p.quit();
    }
  }
}
