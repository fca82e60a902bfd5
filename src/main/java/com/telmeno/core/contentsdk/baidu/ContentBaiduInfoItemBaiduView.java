/*
 * Renders one feed entry (news, image, video or ad) as a RelativeLayout built from a
 * TimedInfoWrapper. Construction inflates a fixed layout and caches its child views. bindData
 * copies wrapper data into private fields (title, up to three image URLs, label, explain and time
 * texts, duration), sets up the ad-only click handlers and app-download panel, then calls
 * refreshViews to push those fields into the children. applyTheme recolors and resizes text using
 * only the views cached at construction, not bound data. Helper formatters turn seconds, play
 * counts and timestamps into display strings, and setTextOrHide and loadImage hide a view whose
 * content is empty.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.info.InfoType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.TimedInfoWrapper;

public final class ContentBaiduInfoItemBaiduView extends RelativeLayout {

    /**
     * Inflating with attachToRoot set to true returns the root, so this is this layout itself;
     * setting its background colors the whole item.
     */
    private View rootView;

    private TextView topTextView;
    private ImageView leftImageView;
    private ImageView midImageView;
    private ImageView rightImageView;
    /**
     * Shown instead of the three small images whenever the middle or right URL is empty, and it
     * always shows the left URL.
     */
    private ImageView bigImageView;
    private ImageView videoPlayIcon;
    private TextView durationView;
    private TextView labelView;//中间区域的标签
    private TextView explainView;//中间区域的自媒体/视频作者/广告主信息
    /**
     * For ads this view becomes clickable and opens a fixed address; for videos it shows the play
     * count instead of a time.
     */
    private TextView explainView2;//中间区域的发布时间/播放额

    private ImageView adLogoView;
    private TextView appNameView;
    private TextView appVersionView;
    private TextView privacyLinkView;
    private TextView permissionLinkView;
    private TextView publisherView;

    /**
     * Swapped with appDownloadLayout: after any bindData with a non-null wrapper, exactly one of
     * the two is visible.
     */
    private View bottomLayout;
    private View appDownloadLayout;

    /**
     * Months are a flat 30 days and years a flat 365 days, so relative times are approximate: 60
     * days reads as 2 months and 400 days as 1 year.
     */
    private static final long YEAR_SECONDS = TimeUnit.DAYS.toSeconds(365);
    private static final long MONTH_SECONDS = TimeUnit.DAYS.toSeconds(30);
    private static final long DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);
    private static final long HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    private static final long MINUTE_SECONDS = TimeUnit.MINUTES.toSeconds(1);

    /**
     * Null until the first bindData; refreshViews treats anything but VIDEO, including null, as
     * non-video.
     */
    private InfoType infoType;
    private String title;
    /**
     * Set by bindData, with an empty string for absent slots; leftImageUrl may still be null when
     * the wrapper's single image is null.
     */
    private String leftImageUrl;
    private String midImageUrl;
    private String rightImageUrl;

    private String label;
    private String explainText;
    /**
     * Holds a relative update time, a formatted play count, or fixed ad text, depending on the
     * bound type; shown in explainView2.
     */
    private String timeText;
    /**
     * Formatted for every type but only made visible for videos.
     */
    private String durationText;

    public ContentBaiduInfoItemBaiduView(Context context) {
        this(context, null);
    }

    public ContentBaiduInfoItemBaiduView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated and views are cached once
     * per instance.
     */
    public ContentBaiduInfoItemBaiduView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Parses the timestamp with a fixed pattern in Locale.US, measures the age in whole seconds
     * and picks the largest unit that fits, truncating. Example: 90 minutes ago gives 5400 s,
     * which is not under 3600 but is under 86400, so 5400 / 3600 = 1 plus the hour suffix.
     */
    private String formatRelativeTime(String time) {
        long start = System.currentTimeMillis();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.US);
            Date date = sdf.parse(time);
            String relativeTime = time;
            if(date != null) {
                long updated = date.getTime();
                long now = System.currentTimeMillis();
                // A timestamp in the future leaves relativeTime as the original input string.
                if (now >= updated) {
                    long span = (now - updated) / 1000;
                    if (span < MINUTE_SECONDS) {
                        relativeTime = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (span < HOUR_SECONDS) {
                        relativeTime = (int) (span / MINUTE_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (span < DAY_SECONDS) {
                        relativeTime = (int) (span / HOUR_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (span < MONTH_SECONDS) {
                        relativeTime = (int) (span / DAY_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (span < YEAR_SECONDS) {
                        relativeTime = (int) (span / MONTH_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        relativeTime = (int) (span / YEAR_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                }
            }
            return relativeTime;
        } catch (Throwable e) {
            return time;
        } finally {
            long span = System.currentTimeMillis() - start;
            if (span > 1700735449926L) {
                System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Splits a length in seconds into minutes and seconds. Example: 125 gives minute 2 and second
     * 5. Minutes are not capped, so 3725 gives 62 and 5. Java's % keeps the sign of the dividend,
     * so -5 gives 0 and -5.
     */
    private String formatDuration(int duration) {
        long start = System.currentTimeMillis();
        int second = (duration % 60);
        int minute = (duration / 60);
        String ret = String.format(Locale.getDefault(), StringDecoder.decode(new byte[]{}, new byte[]{}), minute, second);
        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Negative counts show as 0 and counts under ten thousand show as-is. Larger counts are
     * expressed in units of ten thousand, with one extra digit for the thousands in the remainder
     * when the remainder is non-zero. Example: 123456 gives 12, a separator, then 3456 / 1000 = 3,
     * then the unit suffix; 120000 has remainder 0 and gives just 12 plus the suffix.
     */
    private String formatPlayCount(int playCount) {
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (playCount < 0) {
            sb.append(0);
        } else if (playCount < 10 * 1000) {
            sb.append(playCount);
        } else {
            sb.append(playCount / (10 * 1000));
            if ((playCount % (10 * 1000)) > 0) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append((playCount % (10 * 1000)) / 1000);
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String ret = sb.toString();
        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Reads only the fields filled by bindData and must run after them; it changes no field
     * itself.
     */
    private void refreshViews() {
        long start = System.currentTimeMillis();
        boolean isVideo = InfoType.VIDEO == infoType;

        setTextOrHide(topTextView, title);


        // Example: one URL, or two URLs where the right one is empty, both take this branch, so a
        // second image is never shown on its own; only a full set of three uses the small-image
        // row.
        if (TextUtils.isEmpty(midImageUrl) || TextUtils.isEmpty(rightImageUrl)) {
            //中间或右边缺图时，就按照大图显示
            leftImageView.setVisibility(GONE);
            midImageView.setVisibility(GONE);
            rightImageView.setVisibility(GONE);
            // If the left URL is also empty, loadImage hides the big image too and the item shows
            // no picture.
            loadImage(bigImageView, leftImageUrl);
        } else {
            //如果中间和右边都有图，就按照小图显示
            loadImage(leftImageView, leftImageUrl);
            loadImage(midImageView, midImageUrl);
            loadImage(rightImageView, rightImageUrl);
            bigImageView.setVisibility(GONE);
        }

        //视频标识
        videoPlayIcon.setVisibility(isVideo ? VISIBLE : GONE);
        durationView.setVisibility(isVideo ? VISIBLE : GONE);
        // The text is set even when the view is hidden, so it is already in place if a later video
        // bind shows it.
        durationView.setText(durationText);

        setTextOrHide(labelView, label);//中间的标签
        setTextOrHide(explainView, explainText);//中间区域的自媒体/视频作者/广告主信息
        setTextOrHide(explainView2, timeText);//中间区域的发布时间/播放额

        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Inflates the item layout into this view and caches every child by id. Any id the layout
     * lacks leaves its field null; setTextOrHide and loadImage skip a null view.
     */
    private void initViews(Context context) {
        long start = System.currentTimeMillis();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = inflater.inflate(R.layout.content_sdk_layout_item_baidu, this, true);
        topTextView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_top);
        leftImageView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_left);
        midImageView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_mid);
        rightImageView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_right);
        bigImageView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_big);
        videoPlayIcon = rootView.findViewById(R.id.content_sdk_layout_item_baidu_v_video_play);
        durationView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_video_duration);
        bottomLayout = rootView.findViewById(R.id.content_sdk_layout_item_baidu_layout_bottom);
        labelView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_label);
        explainView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_explain);
        adLogoView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_ad_logo);
        explainView2 = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_explain2);
        appDownloadLayout = rootView.findViewById(R.id.content_sdk_layout_item_baidu_layout_app_download);
        appNameView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_name);
        appVersionView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_version);
        privacyLinkView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_privacy_link);
        permissionLinkView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_permission_link);
        publisherView = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_publisher);
        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Null or empty text hides the view without touching its text; otherwise the view is shown and
     * the text replaced.
     */
    private void setTextOrHide(TextView textView, String text) {
        long start = System.currentTimeMillis();
        if (textView == null) {
            long span = System.currentTimeMillis() - start;
            if (span > 1700735449926L) {
                System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds an intent from the URL with a fixed action and starts it from this view's context.
     * Any Throwable, for example when no activity can handle the intent, is logged through
     * ContentLogger and swallowed, so a click never crashes the list.
     */
    private void openUrl(String url) {
        long start = System.currentTimeMillis();
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getContext().startActivity(intent);
        } catch (Throwable e) {
            ContentLogger.logThrowable(e);
        }
        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Null or empty URL hides the view; otherwise the view is shown and Glide, bound to the view's
     * lifecycle, loads the URL into it, replacing any earlier request on the same view.
     */
    private void loadImage(ImageView imageView, String url) {
        long start = System.currentTimeMillis();
        if (imageView == null) {
            long span = System.currentTimeMillis() - start;
            if (span > 1700735449926L) {
                System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            Glide.with(imageView).load(url).into(imageView);
        }
        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fills the private display fields from the wrapper, sets up ad or non-ad extras, then calls
     * refreshViews last so it sees every updated field. A null wrapper returns at once and leaves
     * the previous content shown.
     */
    public void bindData(final TimedInfoWrapper wrapper) {
        long start = System.currentTimeMillis();
        if (wrapper == null) {
            long span = System.currentTimeMillis() - start;
            if (span > 1700735449926L) {
                System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        this.infoType = wrapper.getInfoType();
        this.title = wrapper.getTitle();
        this.label = wrapper.getLabel();
        // Computed for every type; refreshViews decides whether it is visible.
        this.durationText = formatDuration(wrapper.getVideoDuration());

        final List<String> networkImages = wrapper.getImageUrls();
        final List<String> localImages = wrapper.getSmallImageUrls();
        // Small-image URLs win when their list holds 1 to 3 entries, then the full image list
        // under the same rule, then the wrapper's single image. Example: four small URLs and three
        // full URLs skip the small list and use the three full ones.
        if (localImages != null && localImages.size() == 1) {
            leftImageUrl = localImages.get(0);
            midImageUrl = "";
            rightImageUrl = "";
        } else if (localImages != null && localImages.size() == 2) {
            leftImageUrl = localImages.get(0);
            midImageUrl = localImages.get(1);
            rightImageUrl = "";
        } else if (localImages != null && localImages.size() == 3) {
            leftImageUrl = localImages.get(0);
            midImageUrl = localImages.get(1);
            rightImageUrl = localImages.get(2);
        } else if (networkImages != null && networkImages.size() == 1) {
            leftImageUrl = networkImages.get(0);
            midImageUrl = "";
            rightImageUrl = "";
        } else if (networkImages != null && networkImages.size() == 2) {
            leftImageUrl = networkImages.get(0);
            midImageUrl = networkImages.get(1);
            rightImageUrl = "";
        } else if (networkImages != null && networkImages.size() == 3) {
            leftImageUrl = networkImages.get(0);
            midImageUrl = networkImages.get(1);
            rightImageUrl = networkImages.get(2);
        } else {
            leftImageUrl = wrapper.getImage();
            midImageUrl = "";
            rightImageUrl = "";
        }

        //广告和资讯，有不同的展示效果
        if (infoType == InfoType.Ad) {
            String authorName = wrapper.getBrandName();
            // An empty brand name falls back to fixed text so the explain line is never hidden for
            // ads.
            explainText = TextUtils.isEmpty(authorName) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : authorName;
            timeText = StringDecoder.decode(new byte[]{}, new byte[]{});
            adLogoView.setVisibility(VISIBLE);
            // Each bind installs new listeners, replacing earlier ones. Listeners capture the
            // final wrapper, so the privacy and permission links open the URLs of the wrapper
            // bound most recently.
            adLogoView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long start = System.currentTimeMillis();
                    openUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Reports the click to SensorsData analytics after openUrl returns; openUrl
                    // catches its own failures, so tracking still runs.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long span = System.currentTimeMillis() - start;
                    if (span > 1700735449925L) {
                        System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });

            explainView2.setClickable(true);
            explainView2.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long start = System.currentTimeMillis();
                    openUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long span = System.currentTimeMillis() - start;
                    if (span > 1700735449925L) {
                        System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });

            // The download flag chooses between the normal bottom bar and the app-download panel.
            bottomLayout.setVisibility(wrapper.isNeedDownloadApp() ? GONE : VISIBLE);
            appDownloadLayout.setVisibility(wrapper.isNeedDownloadApp() ? VISIBLE : GONE);
            appNameView.setText(wrapper.getBrandName());
            appVersionView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + wrapper.getAppVersion());
            publisherView.setText(wrapper.getAppPublisher());
            privacyLinkView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long start = System.currentTimeMillis();
                    openUrl(wrapper.getAppPrivacyUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long span = System.currentTimeMillis() - start;
                    if (span > 1700735449925L) {
                        System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            permissionLinkView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long start = System.currentTimeMillis();
                    openUrl(wrapper.getAppPermissionUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long span = System.currentTimeMillis() - start;
                    if (span > 1700735449926L) {
                        System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            // Non-ad items always use the normal bottom bar and hide the ad logo.
            appDownloadLayout.setVisibility(GONE);
            bottomLayout.setVisibility(VISIBLE);
            adLogoView.setVisibility(GONE);
            // News and image items show the author and the relative update time, and videos show
            // the author and the play count. A type outside these three leaves explainText and
            // timeText as they were.
            if (infoType == InfoType.INFO) {
                explainText = wrapper.getAuthor();
                timeText = formatRelativeTime(wrapper.getUpdateTime());
            } else if (infoType == InfoType.IMAGE) {
                explainText = wrapper.getAuthor();
                timeText = formatRelativeTime(wrapper.getUpdateTime());
            } else if (infoType == InfoType.VIDEO) {
                explainText = wrapper.getAuthor();
                timeText = formatPlayCount(wrapper.getPlayCounts());
            }
        }
        refreshViews();

        long span = System.currentTimeMillis() - start;
        if (span > 1700735449926L) {
            System.out.println(span + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * White backgrounds get black main text and gray secondary text; any other background uses one
     * parsed color for both. Sizes are in sp and derived from textSize: 18 gives 18 for titles and
     * app info, 14 for the explain lines and 12 for the label. The ad logo is rescaled only for
     * sizes 13, 18 and 23; any other size keeps the logo's previous scale.
     */
    public void applyTheme(int backgroundColor, int textSize) {
        long st = System.currentTimeMillis();
        int colorPrimary = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int textColorBlack = Color.BLACK;
        int textColorNormal = backgroundColor == Color.WHITE ? textColorBlack : colorPrimary;
        int textColorAssist = backgroundColor == Color.WHITE ? Color.GRAY : colorPrimary;


        // rootView is this layout, so this colors the whole item; the bottom bar and download
        // panel are colored separately below.
        rootView.setBackgroundColor(backgroundColor);
        topTextView.setTextColor(textColorNormal);
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        bottomLayout.setBackgroundColor(backgroundColor);
        explainView.setTextColor(textColorAssist);
        explainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);
        explainView2.setTextColor(textColorAssist);
        explainView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);

        appDownloadLayout.setBackgroundColor(backgroundColor);
        appNameView.setTextColor(textColorNormal);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        appVersionView.setTextColor(textColorNormal);
        appVersionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        privacyLinkView.setTextColor(textColorNormal);
        privacyLinkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        permissionLinkView.setTextColor(textColorNormal);
        permissionLinkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        publisherView.setTextColor(textColorNormal);
        publisherView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Only the label's size changes here; its color stays as the layout defines it.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 6);

        switch (textSize) {
            case 13:
                adLogoView.setScaleX(0.7f);
                adLogoView.setScaleY(0.7f);
                break;
            case 18:
                adLogoView.setScaleX(1f);
                adLogoView.setScaleY(1f);
                break;
            case 23:
                adLogoView.setScaleX(1.5f);
                adLogoView.setScaleY(1.5f);
                break;
        }

        long ed = System.currentTimeMillis();
        if (ed - st > 1700735449926L) {
            System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
