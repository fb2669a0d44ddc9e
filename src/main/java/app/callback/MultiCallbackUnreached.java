// Members of MultiCallback that the shrinker merged in from library internals and that nothing in the app calls; kept out of the build (see README).

import androidx.fragment.app.o1_2;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.fy;
import com.google.android.gms.internal.ads.qw;
import com.google.android.gms.internal.ads.wl0;
import ui.view.d1_2;
import ui.view.i2_2;
    @Override
    public void a(Bitmap bitmap) {
        switch (kind) {
            case 27: {
                WeakReference<ImageView> wr = (WeakReference<ImageView>) target;
                // The ImageView is held weakly, so it may already have been collected. In that
                // case, or when the bitmap is null, the current image is left as it is.
                if (bitmap != null && wr.get() != null)
                    wr.get().setImageBitmap(bitmap);
                break;
            }
            default: {
                eg.g_2 holder = (eg.g_2) target;
                // A null bitmap leaves the holder's existing image untouched.
                if (bitmap != null)
                    holder.I.setImageBitmap(bitmap);
                break;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        try {
            switch (kind) {
                case 15: {
                    ca.d_2 requester = (ca.d_2) target;
                    ca.b_2 req = (ca.b_2) input;
                    requester.getClass();
                    URL url = req.a;
                    String tag = zf.y_2.m("CctTransportBackend");
                    if (Log.isLoggable(tag, 4))
                        Log.i(tag, String.format("Making request to: %s", url));
                    HttpURLConnection c = (HttpURLConnection) req.a.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s). The read timeout comes from
                    // the requester, so only the read side can be tuned.
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(requester.g);
                    c.setDoOutput(true);
                    // Redirects are reported back through the Location branch below, not followed
                    // silently. Otherwise a redirected request would lose its gzip body and
                    // headers, and the caller would never learn the new address.
                    c.setInstanceFollowRedirects(false);
                    c.setRequestMethod("POST");
                    c.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    c.setRequestProperty("Content-Encoding", "gzip");
                    c.setRequestProperty("Content-Type", "application/json");
                    c.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = req.c;
                    if (apiKey != null) {
                        c.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Hand-written try-with-resources: the gzip stream is closed before the
                    // connection's output stream. Closing gzip writes its trailer, and that
                    // trailer must reach the underlying stream before that stream closes. Errors
                    // thrown while closing are attached as suppressed exceptions, so the first
                    // failure is the one that propagates.
                    try {
                        OutputStream outputStream = c.getOutputStream();
                        try {
                            GZIPOutputStream gzipOs = new GZIPOutputStream(outputStream);
                            try {
                                requester.a.b(req.b, new BufferedWriter(new OutputStreamWriter(gzipOs)));
                            } catch (Throwable th) {
                                try {
                                    gzipOs.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            gzipOs.close();
                        } catch (Throwable th) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                        if (outputStream != null)
                            outputStream.close();
                    } catch (ConnectException | UnknownHostException ex) {
                        zf.y_2.g("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
                        return new ca.c_2(500, null, 0L);
                    } catch (zd.b_2 | IOException ex) {
                        zf.y_2.g("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
                        return new ca.c_2(400, null, 0L);
                    }
                    int code = c.getResponseCode();
                    Integer valueOf = code;
                    String tag2 = zf.y_2.m("CctTransportBackend");
                    if (Log.isLoggable(tag2, 4))
                        Log.i(tag2, String.format("Status Code: %d", valueOf));
                    zf.y_2.e(c.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    zf.y_2.e(c.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    // Redirects are not followed here (see setInstanceFollowRedirects(false)). A
                    // 301, 302 or 307 is returned to the caller with the Location URL, so the
                    // caller decides whether to resend the request to the new address.
                    if (code != 302 && code != 301 && code != 307) {
                        // Any other non-200 status is returned as it is, with no URL and a
                        // next-call time of 0. The response body is not read.
                        if (code != 200)
                            return new ca.c_2(code, null, 0L);
                        InputStream inputStream = c.getInputStream();
                        ca.c_2 re;
                        try {
                            // The body is decompressed only when the server labels it gzip. Any
                            // other encoding is read as raw bytes.
                            InputStream gzipIn = "gzip".equals(c.getHeaderField("Content-Encoding"))
                                    ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                // The next-call time is taken only from a 200 response body. Every
                                // other outcome in this method reports 0.
                                long nextCallTimeMillis = da.n_2.a(new BufferedReader(new InputStreamReader(gzipIn))).a;
                                re = new ca.c_2(code, null, nextCallTimeMillis);
                            } catch (Throwable th) {
                                if (gzipIn != null) {
                                    try {
                                        gzipIn.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                            if (gzipIn != null)
                                gzipIn.close();
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                        if (inputStream != null)
                            inputStream.close();
                        return re;
                    }
                    // A redirect without a Location header gives new URL(null). That throws
                    // MalformedURLException, which leaves through rethrow below.
                    return new ca.c_2(code, new URL(c.getHeaderField("Location")), 0L);
                }
                // Groups cursor rows by the long in column 0. A set is created the first time a
                // key is seen, and rows sharing a key go into the same set. The map passed as
                // target is filled in place. An empty cursor leaves it unchanged, and the method
                // always returns null.
                default: {
                    Map<Long, Set<ka.k_2>> map = (Map<Long, Set<ka.k_2>>) target;
                    Cursor cursor = (Cursor) input;
                    ba.b_2 ignored = ka.l_2.t;
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        Set<ka.k_2> set = map.get(Long.valueOf(eventId));
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(Long.valueOf(eventId), set);
                        }
                        set.add(new ka.k_2(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // apply() declares no checked exceptions. rethrow lets IOException and the others from
            // the connection and streams propagate unchanged, without wrapping them.
            throw rethrow(thrown);
        }
    }

    @Override
    public void b(wl0 con) {
        g9.n_2 listener = (g9.n_2) target;
        ib.k_2 ignored = AdsHelper.F;
        m0_2.i(listener, "$listener");
        // The failure message is logged and then passed on to the listener as it is.
        Log.e("UMP", "onConsentInfoUpdateFailure: " + ((String) con.q));
        listener.c((String) con.q);
    }

    @Override
    public Object c() {
        switch (kind) {
            case 16: {
                ka.l_2 eventStore = (ka.l_2) (ka.d_2) target;
                // The cutoff is the clock reading minus r.d. With a reading of 1000 and r.d of 300
                // the cutoff is 700.
                long pruneBefore = ((ma.b_2) eventStore.p).a() - eventStore.r.d;
                return ((Integer) eventStore.d(new ka.f_2(eventStore, pruneBefore))).intValue();
            }
            case 17: {
                ka.l_2 store = (ka.l_2) ((ja.j_2) target).i;
                store.getClass();
                store.d(new ka.h_2(store, 0));
                return null;
            }
            case 18: {
                ka.l_2 store = (ka.l_2) (ka.c_2) target;
                store.getClass();
                int ignored = ha.a_2.e;
                i2.o_2 collector = new i2.o_2(8);
                HashMap remappedSources = new HashMap<>();
                SQLiteDatabase db = store.a();
                // The dropped-event query runs inside a transaction. If anything throws before
                // setTransactionSuccessful, endTransaction in the finally block rolls the
                // transaction back instead of committing it.
                db.beginTransaction();
                ha.a_2 summary;
                try {
                    String sql = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped";
                    Cursor rawQuery = db.rawQuery(sql, new String[0]);
                    summary = (ha.a_2) ka.l_2.y(rawQuery, new s4.c_2(store, remappedSources, collector, 5));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return summary;
            }
            default: {
                ja.l_2 task = (ja.l_2) target;
                ka.l_2 store = (ka.l_2) task.b;
                store.getClass();
                for (ea.i_2 persistedEvent : (Iterable<ea.i_2>) store.d(new i2.p_2(5))) {
                    ((ja.d_2) task.c).a(persistedEvent, 1, false);
                }
                return null;
            }
        }
    }

    public boolean d(e.r0_2 inputContentInfo, int flags, Bundle opts) {
        View view = (View) target;
        // On API 25 and above, when flag bit 1 is set, permission on the content is requested
        // first. If that request fails, the content is not inserted and the method returns false.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((q0.f_2) inputContentInfo.o).e();
            } catch (Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((q0.f_2) inputContentInfo.o).c();
            // The caller's bundle is copied rather than modified, so adding the extra never
            // changes the caller's own opts.
            if (opts == null)
                opts = new Bundle();
            else
                opts = new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clip = new ClipData(((q0.f_2) inputContentInfo.o).b(),
                new ClipData.Item(((q0.f_2) inputContentInfo.o).d()));
        // The implementation is chosen by API level 31. Both branches receive the same clip and
        // the same source value, 2.
        n0.e_2 req = Build.VERSION.SDK_INT >= 31 ? new n0.d_2(clip, 2)
                : new n0.f_2(clip, 2);
        req.d(((q0.f_2) inputContentInfo.o).f());
        req.c(opts);
        return d1_2.g(view, req.a()) == null;
    }

    @Override
    public void e(NestedScrollView v, int currentY) {
        TimeScrollView timeScrollView = (TimeScrollView) target;
        int ignoredView = TimeScrollView.a0;
        m0_2.i(timeScrollView, "this$0");
        m0_2.i(v, "<anonymous parameter 0>");
        a7.a_2 scrollListener = timeScrollView.S;
        if (scrollListener != null) {
            p8.j_2 nestedScrollListener = (p8.j_2) scrollListener;
            int ignoredFragment = p8.k_2.C0;
            p8.k_2 owner = nestedScrollListener.o;
            owner.getClass();
            t7.d_2 mediaListener = owner.B0;
            // A0 is set before the listener runs. While it stays true, later scroll events do not
            // call t0(true) again.
            if (mediaListener != null && !owner.A0) {
                owner.A0 = true;
                if (mediaListener != null) {
                    ((bf.f_2) mediaListener).t0(true);
                }
            }
        }
        // U and V record the latest scroll position and the time it happened, just before the
        // delayed runnable is rescheduled.
        timeScrollView.U = currentY;
        timeScrollView.V = System.currentTimeMillis();
        t8.f_2 hideRunnable = timeScrollView.W;
        // Removing before re-posting restarts the 100 ms timer on every scroll event. hideRunnable
        // therefore runs only once scrolling has paused for 100 ms.
        timeScrollView.removeCallbacks(hideRunnable);
        timeScrollView.postDelayed(hideRunnable, 100L);
    }

    // kind 11 (native-ad paid event): the ads SDK's AdValue/OnPaidEventListener are not on the classpath
    @Override
    public void g(dn adValue) {
        e9.b_2 listener = (e9.e_2) target;
        // A null listener means the ad value is dropped without being reported.
        if (listener != null)
            listener.b(new a9.a_2(adValue));
    }

    @Override
    public Object i(e4_2 container) {
        switch (kind) {
            // Kinds 0 and 1 ignore the container and return the stored target object as it is.
            case 0:
            case 1:
                return target;
            default: {
                wd.s_2 qualified = (wd.s_2) target;
                return new ee.c_2((Context) container.a(Context.class), ((rd.g_2) container.a(rd.g_2.class)).c(),
                        container.g(ee.d_2.class), container.b(le.b_2.class), (Executor) container.c(qualified));
            }
        }
    }

    @Override
    public void j(qw rewardItem) {
        fy rewardSource = (fy) target;
        // A null reward source skips the update entirely.
        if (rewardSource != null) {
            gg.o_2 state = (gg.o_2) rewardSource.p;
            // The stored value is state.g plus 10 (5 becomes 15), written under "ads_coins".
            // state.g itself is not changed in this method.
            Integer coins = state.g + 10;
            m3.d_2.l(state.h, "ads_coins", coins);
        }
    }

    @Override
    public void onCancel() {
        o1_2 sheetDialogFragment = (o1_2) target;
        m0_2.i(sheetDialogFragment, "this$0");
        sheetDialogFragment.a();
    }

    // onMenuItemClick, case 5 (nothing constructs kind 5)
            case 5: {
                r7.c_2 detailFragment = (r7.c_2) target;
                int ignored = r7.c_2.Z0;
                m0_2.i(detailFragment, "this$0");
                k6.m_2 mediaItem = detailFragment.A0();
                if (mediaItem != null) {
                    if (item != null) {
                        num = item.getItemId();
                    } else {
                        num = null;
                    }
                    if (num != null && num.intValue() == R.id_2.cgallery_detail_action_setAs) {
                        app.media2.MediaHelper.setAsWallpaper(detailFragment, mediaItem);
                    } else if (num != null && num.intValue() == R.id_2.cgallery_detail_action_info) {
                        int ignoredDialog = app.dialog.MediaDetailDialog.STABILITY;
                        util.MediaDetailHelper.newDialog(mediaItem).show(detailFragment.v(),
                                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.dialog.MediaDetailDialog.class).getSimpleName());
                    } else if (num != null && num.intValue() == R.id_2.cgallery_detail_action_rename) {
                        Context context = detailFragment.getContext();
                        if (context != null) {
                            app.util.AppUtils.showRenameDialog(context, mediaItem, new v5.e_2(detailFragment, mediaItem, 2));
                        }
                    } else if (num != null && num.intValue() == R.id_2.cgallery_detail_action_print) {
                        FragmentActivity activity = detailFragment.getActivity();
                        if (activity != null)
                            app.media2.MediaHelper.printMedia(activity, mediaItem);
                    }
                }
                return false;
            }
    // onMenuItemClick, case 6: the save-to-gallery item (its view model call and save coroutine are not in the tree)
                    } else if (num != null && num.intValue() == R.id_2.cgallery_detail_action_save_to_gallery) {
                        // The save path is read from the arguments bundle when one exists.
                        // Otherwise null is passed on to the save task.
                        BaseBundle t = cutoutDetailFragment.getArguments();
                        String str = null;
                        if (t != null) {
                            str = t.getString("key-save-path");
                        }
                        b8.v_2 viewModel = cutoutDetailFragment.V0();
                        s7.b_2 saveCallback = cutoutDetailFragment.M0;
                        k3.h_2.l(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, new b8.u(viewModel, mediaItem, str, saveCallback, null), 3);
    // onMenuItemClick, case 24 (nothing constructs kind 24)
            case 24: {
                b0_2 sortableFragment = (ze.c_2) target;
                int ignored = ze.c_2.R0;
                m0_2.i(sortableFragment, "this$0");
                // item is not null-checked here. Only the sort entry counts as handled, and the
                // dialog opens only while the fragment has a context.
                boolean handled = item.getItemId() == R.id_2.action_sort;
                if (handled) {
                    Context context = sortableFragment.getContext();
                    if (context != null) {
                        new t8.d_2(context).show();
                    }
                }
                return handled;
            }
    // onMenuItemClick, kind 25, private-album entry: HomeFragment has no such listener in the tree
                    privateFragment.F0 = homeFragment.J0;
    // onMenuItemClick, kind 25, change-style entry: the tree's album adapter carries no style
                        if (albumFragment.y0() instanceof ze.e_2) {
                            ze.e_2 albumAdapter = (ze.e_2) albumFragment.y0();
                            albumAdapter.g = albumFragment.K0;
                            // The adapter's g is updated before e() is called, so the refresh
                            // draws with the new style.
                            albumAdapter.e();
                        }
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so this cannot throw ClassCastException. It always throws, and
        // the RuntimeException return type exists only so callers can write "throw rethrow(...)".
        throw (T) thrown;
    }
    // static reads of obfuscated constants, with no effect (onApplyWindowInsets, onMenuItemClick kinds 3, 4, 6 and 25)
                int ignored = FitSystemWindowLinearLayout.o;
                int ignored = SelectDetailFitSystemLayout.p;
                int ignored = w5.d_2.m1;
                int ignored = d6.c_2.R0;
                int ignored = s7.c_2.N0;
                int ignored = bf.f_2.K0;
