/*
 * Binds RecommendItemData entries into full-page pager items, each item showing one of several
 * lazily inflated sub-layouts chosen by the item's type, plus a strip of nine bottom tag views
 * that slide vertically. onCreateViewHolder builds a RecommendViewHolder whose ViewStubs are
 * inflated on the first bind of a matching type and then reused. onBindViewHolder shows the chosen
 * sub-layout and hides the rest, fills text and images through the shared requestManager, wires
 * play, share and tag clicks to the listeners given by the setters, and resets the bottom tags.
 * showTagAnim and hideTagAnim slide one tag view with an ObjectAnimator that resetBottomTags
 * creates and caches as the tag of that tag's line view. setRequestManager must be called before
 * any bind, because every image load goes through it without a null check.
 */
package com.beltero.manager.module.recommend.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.image.transformations.PureColorTransformation;
import com.beltero.manager.core.utils.Logger;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.widget.AutoScrollFrameLayout;
import com.beltero.manager.core.widget.viewpager.BaseRecyclerPagerAdapter;
import com.beltero.manager.module.recommend.mvp.model.RecommendItemData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Random;

public class RecommendMainAdapter extends BaseRecyclerPagerAdapter<RecommendItemData, RecommendMainAdapter.RecommendViewHolder> {


    /**
     * Shared image loader for every load in this adapter; it is dereferenced without a null check,
     * so it must be set before the first bind.
     */
    private ImageRequest.RequestManager requestManager;
    /**
     * The listener fields below may stay null; every callback site checks for null at click or
     * event time, so a listener set after binding still takes effect.
     */
    private ItemPalyListener itemPalyListener;
    private ItemShareListener itemShareListener;
    private ItemChangedListener itemChangedListener;
    private OnTagSelectChangedListener onTagSelectChangedListener;
    private Drawable backgroundDrawable;
    private OnTitleTagClick onTitleTagClick;
    /**
     * Picks a random tag icon when loadTagImage is asked for an index other than the model's own
     * tag index.
     */
    private Random random = new Random();

    public void setRequestManager(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setOnTagSelectChangedListener(OnTagSelectChangedListener onTagSelectChangedListener) {
        this.onTagSelectChangedListener = onTagSelectChangedListener;
    }

    public void setItemShareListener(ItemShareListener itemShareListener) {
        this.itemShareListener = itemShareListener;
    }

    public void setItemPalyListener(ItemPalyListener itemPalyListener) {
        this.itemPalyListener = itemPalyListener;
    }

    public void setItemChangedListener(ItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    public void setOnTitleTagOnclickListener(OnTitleTagClick l) {
        onTitleTagClick = l;
    }

    /**
     * Every position reports the same view type, so one holder class carries all sub-layouts; the
     * real layout choice happens in onBindViewHolder through getType.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    /**
     * Returns 0 when the position has no item; if no case in onBindViewHolder's switch matches the
     * value, no sub-layout is shown or hidden and only the bottom tags are reset.
     */
    private int getType(int position) {
        return getItem(position) != null ? getItem(position).getType() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Locks on the container so the superclass's primary-item update and the listener
        // notification run as one step against any other code locking the same container.
        synchronized (container) {
            super.setPrimaryItem(container, position, object);
            if (itemChangedListener != null) {
                // The listener receives the holder looked up by position after the superclass has
                // recorded the new primary item.
                itemChangedListener.onItemChanged(getViewHolder(position), position);
            }
        }
    }


    /**
     * Left empty so the base class adds no click handling; item clicks come only from the
     * ivBackground listener set in onBindViewHolder.
     */
    @Override
    protected void setItemClick(final RecommendViewHolder holder, final int position) {
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, RecommendItemData model, final int position) {
        // Stored before anything else because resetBottomTags, called later through
        // onBindBottomTags, and showTagAnim read holder.data.
        holder.data = model;

        int type = getType(position);
        // Each case inflates its ViewStub only on the first bind of that type into this holder,
        // since a ViewStub can be inflated once; later binds reuse the sub-holder and make its
        // layout visible again, because hideOther may have set it GONE while the holder showed
        // another type.
        switch (type) {
            case RecommendItemData.TYPE_NORMAL:
                if (holder.normalViewHolder == null) {
                    holder.normalViewHolder = new NormalViewHolder(holder.vsNormal.inflate());
                } else {
                    holder.normalViewHolder.layoutNormal.setVisibility(View.VISIBLE);
                }
                holder.hideOther(holder.normalViewHolder);
                onBindNormal(holder, model, position);
                onPlayListener(holder.normalViewHolder, position);
                onShareListener(holder.normalViewHolder.shareViewHolder, position);
                break;
            // Ad items have no play or share buttons, so only the image is bound.
            case RecommendItemData.TYPE_AD:
                if (holder.adViewHolder == null) {
                    holder.adViewHolder = new ADViewHolder(holder.vsAD.inflate());
                } else {
                    holder.adViewHolder.layoutAD.setVisibility(View.VISIBLE);
                }
                holder.hideOther(holder.adViewHolder);
                onBindAD(holder, model, position);
                break;
            // Movie items reuse the normal sub-layout; onBindMovie swaps which rows are visible,
            // showing the rating row instead of the title description.
            case RecommendItemData.TYPE_MOVIE:
                if (holder.normalViewHolder == null) {
                    holder.normalViewHolder = new NormalViewHolder(holder.vsNormal.inflate());
                } else {
                    holder.normalViewHolder.layoutNormal.setVisibility(View.VISIBLE);
                }
                holder.hideOther(holder.normalViewHolder);
                onBindMovie(holder, model, position);
                onPlayListener(holder.normalViewHolder, position);
                onShareListener(holder.normalViewHolder.shareViewHolder, position);
                break;
            // Big-image and news layouts have share buttons but no play button, so only share
            // listeners are wired.
            case RecommendItemData.TYPE_BIG_IMAGE:
                if (holder.bigImageViewHolder == null) {
                    holder.bigImageViewHolder = new BigImageViewHolder(holder.vsBigImage.inflate());
                } else {
                    holder.bigImageViewHolder.layoutBigImage.setVisibility(View.VISIBLE);
                }
                holder.hideOther(holder.bigImageViewHolder);
                onBindBigImage(holder, model, position);
                onShareListener(holder.bigImageViewHolder.shareViewHolder, position);
                break;
            case RecommendItemData.TYPE_NEWS:
                if (holder.newsViewHolder == null) {
                    holder.newsViewHolder = new NewsViewHolder(holder.vsNews.inflate());
                } else {
                    holder.newsViewHolder.layoutNews.setVisibility(View.VISIBLE);
                }
                holder.hideOther(holder.newsViewHolder);
                onBindNews(holder, model, position);
                onShareListener(holder.newsViewHolder.shareViewHolder, position);
                break;
        }
        holder.putObj("data", model);
        // Runs after the switch for every type, so the tag strip is reset and its touch listener
        // replaced on each bind.
        onBindBottomTags(holder, model, position);
        // The position is captured at bind time, so the click reports the position this holder was
        // last bound to.
        holder.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false so the caller attaches the view; the holder constructor
        // then scales it with AutoUtils.
        RecommendViewHolder recommendViewHolder = new RecommendViewHolder(inflater.inflate(R.layout.item_recommend_main_pager, parent, false), parent);
        return recommendViewHolder;
    }

    private void onBindNews(RecommendViewHolder recommendHolder, RecommendItemData model, int position) {
        NewsViewHolder holder = recommendHolder.newsViewHolder;
        holder.tvTitle.setText(model.getTitle());
        holder.tvDes.setText(model.getDes());
        holder.tvPlayCount.setText(model.getPlayCountStr());
        holder.tvName.setText(model.getUserName());
        loadImage(holder.ivImage, recommendHolder, model);
        onBindTitleTag(holder.tvTag, recommendHolder, model, position);
        // An empty head icon string skips the request and shows the default avatar directly;
        // otherwise the same image serves as placeholder and error fallback and the result is
        // cropped to a circle.
        if (!StrUtil.isEmpty(model.getHeadIcon())) {
            requestManager.load(model.getHeadIcon())
                    .placeholder(R.mipmap.icon_whaley_avatar)
                    .error(R.mipmap.icon_whaley_avatar)
                    .circle().into(holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageResource(R.mipmap.icon_whaley_avatar);
        }

    }

    private void onBindNormal(RecommendViewHolder recommendHolder, RecommendItemData model, int position) {
        NormalViewHolder holder = recommendHolder.normalViewHolder;
        TextView tvTitle = holder.tvTitle;
        TextView tvTitleDes = holder.tvTitleDes;
        View layoutRating = holder.layoutRating;
        TextView tvTag = holder.tvTag;
        TextView tvDes = holder.tvDes;
        TextView tvPlayCount = holder.tvPlayCount;
        ViewGroup layout_live_location = holder.layout_live_location;
        // Normal and movie items share one NormalViewHolder, so each bind must set both the
        // title-description and rating visibilities; this one shows the description and hides the
        // rating.
        tvTitleDes.setVisibility(View.VISIBLE);
        layoutRating.setVisibility(View.GONE);
        layout_live_location.setVisibility(model.isShowLocationTag() ? View.VISIBLE : View.GONE);
        onBindTitleTag(tvTag, recommendHolder, model, position);
        tvTitle.setText(model.getTitle());
        // The intro resource string is prepended to the description, and its first three
        // characters are drawn bold in color3; setSpan needs the combined text to be at least
        // three characters long.
        SpannableStringBuilder ssb = new SpannableStringBuilder(VRApplication.getContext().getResources().getString(R.string.text_intro) + model.getDes());
        ForegroundColorSpan fcs = new ForegroundColorSpan(VRApplication.getContext().getResources().getColor(R.color.color3));
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(fcs, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(bss, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDes.setText(ssb);
        tvPlayCount.setText(model.getPlayCountStr());
        tvTitleDes.setText(model.getTitleDes());
        loadImage(holder.ivImage, recommendHolder, model);

    }

    private void onBindMovie(RecommendViewHolder recommendHolder, RecommendItemData model, int position) {
        NormalViewHolder holder = recommendHolder.normalViewHolder;
        TextView tvTitle = holder.tvTitle;
        TextView tvTitleDes = holder.tvTitleDes;
        View layoutRating = holder.layoutRating;
        TextView tvTag = holder.tvTag;
        TextView tvDes = holder.tvDes;
        TextView tvPlayCount = holder.tvPlayCount;
        ViewGroup layout_live_location = holder.layout_live_location;
        TextView tvRate = holder.tvRating;
        // Opposite of onBindNormal: the title description is hidden and the rating row shown, and
        // the description styling is the same.
        tvTitleDes.setVisibility(View.GONE);
        layoutRating.setVisibility(View.VISIBLE);
        layout_live_location.setVisibility(model.isShowLocationTag() ? View.VISIBLE : View.GONE);
        onBindTitleTag(tvTag, recommendHolder, model, position);

        tvTitle.setText(model.getTitle());
        SpannableStringBuilder ssb = new SpannableStringBuilder(VRApplication.getContext().getResources().getString(R.string.text_intro) + model.getDes());
        ForegroundColorSpan fcs = new ForegroundColorSpan(VRApplication.getContext().getResources().getColor(R.color.color3));
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(fcs, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(bss, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDes.setText(ssb);

        tvPlayCount.setText(model.getPlayCountStr());
        // The rating bar and the rating text are both filled from the model, as a float and as its
        // preformatted string.
        holder.rbRate.setRating(model.getRate());
        tvRate.setText(model.getRateStr());
        loadImage(holder.ivImage, recommendHolder, model);

    }

    private void onBindTitleTag(TextView tvTag, final RecommendViewHolder recommendHolder, final RecommendItemData model, final int position) {
        // INVISIBLE rather than GONE keeps the tag's space in the layout; text, color and stroke
        // are still set while it is hidden.
        tvTag.setVisibility(model.isShowTag() ? View.VISIBLE : View.INVISIBLE);
        tvTag.setText(model.getTag());
        tvTag.setTextColor(model.getTagColor());
        Drawable drawable = tvTag.getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so changing the 2-pixel stroke
            // color here does not alter other views inflated from the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            gradientDrawable.setStroke(2, model.getTagStrokeColor());
        }
        // A new listener is set on each bind, capturing the current holder, model and position.
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleTagClick != null) {
                    onTitleTagClick.onTitleTagClick(recommendHolder, model, position);
                }
            }
        });
    }

    private void onBindAD(RecommendViewHolder adHolder, RecommendItemData model, int position) {
        // Ads load through the same path as other types, with the isAd flag adding rounded
        // corners.
        loadImage(adHolder.adViewHolder.ivImage, adHolder, model, true);
    }

    private void onBindBigImage(RecommendViewHolder recommendHolder, RecommendItemData model, int position) {
        BigImageViewHolder holder = recommendHolder.bigImageViewHolder;
        TextView tvTitle = holder.tvTitle;
        TextView tvTitleDes = holder.tvTitleDes;
        TextView tvPlayCount = holder.tvPlayCount;
        tvTitle.setText(model.getTitle());
        tvPlayCount.setText(model.getPlayCountStr());
        tvTitleDes.setText(model.getTitleDes());
        onBindTitleTag(holder.tv_tag, recommendHolder, model, position);
        loadImage(holder.ivImage, recommendHolder, model);
    }

    private void onPlayListener(NormalViewHolder holder, final int position) {
        ImageButton btnPlay = holder.btn_play;
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPalyListener != null) {
                    // The holder is looked up again by position at click time instead of using the
                    // holder captured at bind.
                    itemPalyListener.onItemPaly(getViewHolder(position), position);
                }
            }
        });
    }

    /**
     * Each of the three share buttons forwards to a different ItemShareListener method, passing
     * the holder looked up by position when clicked.
     */
    private void onShareListener(ShareViewHolder shareHolder, final int position) {
        ImageButton btnShareMore = shareHolder.btn_share_more;
        final ImageButton btnShareWxq = shareHolder.btn_share_wxq;
        final ImageButton btnShareWx = shareHolder.btn_share_wx;

        btnShareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemShareListener != null) {
                    itemShareListener.onItemShareMore(getViewHolder(position), position);
                }
            }
        });
        btnShareWxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemShareListener != null) {
                    itemShareListener.onItemShareWXQ(getViewHolder(position), position);
                }
            }
        });
        btnShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemShareListener != null) {
                    itemShareListener.onItemShareWX(getViewHolder(position), position);
                }
            }
        });
    }

    private void loadImage(ImageView view, RecommendViewHolder recommendViewHolder, RecommendItemData model) {
        loadImage(view, recommendViewHolder, model, false);
    }

    private void loadImage(ImageView view, RecommendViewHolder recommendViewHolder, RecommendItemData model, boolean isAd) {
        // Alpha is reset to fully opaque on each load, so an alpha left on a reused view does not
        // carry over.
        view.setAlpha(1.0f);
        ImageRequest.Builder builder = requestManager.load(model.getImageUrl())
                .medium()
                .diskCacheStrategy(0)
                .fitCenter();
        // Only ad images get the corner radius of 30.0f; other types use the plain request.
        if (isAd) {
            builder.corner(30.0f);
        }
        builder.into(view);
    }

    public void loadTagImage(RecommendItemData dataModel, ImageView view) {
        // Passing the model's own tag index means the index check below never triggers, so the
        // model's tag icon is always used.
        loadTagImage(dataModel, view, dataModel.getTagIndex());
    }

    /**
     * index is used as COLORS[index - 1], so it must be at least 1 and at most COLORS.length;
     * resetBottomTags passes 1 through 9. Example: with index 4 and a model tag index of 2, a
     * random icon from TAG_ICONS is loaded and tinted with COLORS[3].
     */
    public void loadTagImage(RecommendItemData dataModel, ImageView view, int index) {
        // Rotation is reset to 0 so the icon shows upright even if the view was rotated before.
        view.setRotation(0);
        int resId = dataModel.getTagIconResId();

        if (index != dataModel.getTagIndex()) {
            // A fresh random icon is chosen on every call, so tags other than the model's own can
            // show a different icon after each bind.
            resId = RecommendItemData.TAG_ICONS[random.nextInt(RecommendItemData.TAG_ICONS.length)];
        }

        // The icon is loaded at 66 by 66, with a white placeholder shape shown while loading and
        // on error, and tinted by PureColorTransformation built from the model's tag icon id and
        // the color for this index.
        requestManager.load(resId)
                .size(66, 66)
                .transform(new PureColorTransformation(dataModel.getTagIconResId(), RecommendItemData.COLORS[index - 1]))
                .placeholder(R.drawable.bg_placeholder_white_color_shape)
                .error(R.drawable.bg_placeholder_white_color_shape)
                .diskCacheStrategy(3)
                .fitCenter().into(view);
    }

    /**
     * 初始化底部TAGS
     *
     * @param viewHolder
     */
    public void resetBottomTags(final RecommendViewHolder viewHolder, boolean isLoadTagImage) {
        // The hidden offset is AutoUtils' scaled size for 100 height units; each tag is moved up
        // by that amount below.
        int parentHeight = AutoUtils.getPercentHeightSize(100);
        // Indexes 1 to 9 match the nine string tags TagsViewHolder can resolve; any other value
        // would return null there.
        for (int i = 1; i <= 9; i++) {
            ViewGroup view = viewHolder.tagsViewHolder.findViewByTag(i + "");
            // Relies on the tag layout structure: child 0 is a ViewGroup whose child 0 is the icon
            // ImageView, and child 1 is the line view; a different structure fails these casts.
            ViewGroup tag_text_layout = (ViewGroup) view.getChildAt(0);
            final ImageView img_tag = (ImageView) tag_text_layout.getChildAt(0);
            View line_tag = view.getChildAt(1);
            // the line view keeps the tag layout's translation animator as its tag
            ObjectAnimator alphaAnim = null;
            // Created only on the first reset of this holder and reused afterwards; showTagAnim
            // and hideTagAnim depend on it already being present.
            if ((alphaAnim = (ObjectAnimator) line_tag.getTag()) == null) {
                alphaAnim = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
                line_tag.setTag(alphaAnim);
            }
            // Any animator stored on the icon under R.id.anim_tag_loading is cancelled so it stops
            // before the icon is reset.
            ObjectAnimator tag = (ObjectAnimator) img_tag.getTag(R.id.anim_tag_loading);
            if (tag != null) {
                tag.cancel();
            }

            img_tag.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img_tag.setVisibility(View.VISIBLE);
            // onBindBottomTags passes true so every bind reloads the icons; callers passing false
            // keep the current images.
            if (isLoadTagImage) {
                loadTagImage(viewHolder.data, img_tag, i);
            }
            // All nine tags move to the hidden offset, whether or not they end up visible.
            view.setTranslationY(-parentHeight);
            // Tags above the model's maximum index become INVISIBLE, keeping their space. Example:
            // with a maximum of 5, tags 1 to 5 are visible and 6 to 9 invisible, all shifted up by
            // the same offset.
            if (i <= viewHolder.data.getMaxBottomIndex()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onBindBottomTags(final BaseRecyclerViewAdapter.ViewHolder h, final RecommendItemData model, final int position) {
        // Declared with the base holder type but cast, so only a RecommendViewHolder may be
        // passed.
        RecommendViewHolder viewHolder = (RecommendViewHolder) h;
        resetBottomTags(viewHolder, true);
        // Same hidden offset that resetBottomTags just applied, passed to the touch listener as
        // its target.
        int target = -AutoUtils.getPercentHeightSize(100);
        TagsViewHolder tagsViewHolder = viewHolder.tagsViewHolder;
        int initTag = model.getTagIndex();
        // A new BottomTagsTouchListener replaces the previous one on each bind; its callbacks read
        // onTagSelectChangedListener at event time and drop events while it is null.
        viewHolder.view_tag_touchable.setOnTouchListener(new BottomTagsTouchListener(target, initTag, model, new OnTagSelectChangedListener() {
            @Override
            public void onTagChanged(int newValue) {
                if (onTagSelectChangedListener != null) {
                    onTagSelectChangedListener.onTagChanged(newValue);
                }
            }

            @Override
            public void onTagClick(int tag) {
                if (onTagSelectChangedListener != null) {
                    onTagSelectChangedListener.onTagClick(tag);
                }
            }
        }, tagsViewHolder));

    }


    /**
     * Slides tag number tag (1 to 9) from its current offset down to translationY 0 over 150 ms,
     * after loading its icon; a null holder is ignored. It reuses the animator cached on the line
     * view by resetBottomTags.
     */
    public void showTagAnim(BaseRecyclerViewAdapter.ViewHolder h, int tag) {
        if (h == null) {
            return;
        }
        RecommendViewHolder viewHolder = (RecommendViewHolder) h;
        ViewGroup view = viewHolder.tagsViewHolder.findViewByTag(tag + "");
        ViewGroup tag_text_layout = (ViewGroup) view.getChildAt(0);
        ImageView img_tag = (ImageView) tag_text_layout.getChildAt(0);
        img_tag.setVisibility(View.VISIBLE);
        View line_tag = view.getChildAt(1);
        RecommendItemData dataModel = ((RecommendViewHolder) h).data;
        if (dataModel != null) {
            loadTagImage(dataModel, img_tag);
        }
        ViewGroup.LayoutParams params = img_tag.getLayoutParams();
        // This check comes after the icon load, so a tag that is already fully shown still has its
        // icon reloaded.
        if (view.getTranslationY() == 0) {
            Logger.i("");
            return;
        }
        ObjectAnimator anim = (ObjectAnimator) line_tag.getTag();
        if (anim != null) {
            anim.cancel();

        }
        // Starting from the current translation lets a slide interrupted by cancel continue
        // smoothly from where it stopped.
        anim.setFloatValues(view.getTranslationY(), 0);
        anim.setDuration(150);
        anim.start();
        line_tag.setTag(anim);
    }

    /**
     * Slides tag number tag up to minus the icon's layout height over 150 ms, using the same
     * cached animator; it returns early when already exactly there. Example: with an icon height
     * of 60 and the tag at 0, it animates from 0 to -60.
     */
    public void hideTagAnim(BaseRecyclerViewAdapter.ViewHolder h, int tag) {
        if (h == null) {
            return;
        }
        RecommendViewHolder viewHolder = (RecommendViewHolder) h;
        ViewGroup view = viewHolder.tagsViewHolder.findViewByTag(tag + "");
        ViewGroup tag_text_layout = (ViewGroup) view.getChildAt(0);
        View img_tag = tag_text_layout.getChildAt(0);
        View line_tag = view.getChildAt(1);
        ViewGroup.LayoutParams params = img_tag.getLayoutParams();
        // This hidden position uses the icon's layout height, not the offset resetBottomTags uses,
        // so a freshly reset tag may still be animated here.
        if (view.getTranslationY() == -params.height) {
            return;
        }
        ObjectAnimator anim = (ObjectAnimator) line_tag.getTag();
        if (anim != null) {
            anim.cancel();
        }
        anim.setFloatValues(view.getTranslationY(), -params.height * 1.0f);
        anim.setDuration(150);
        anim.start();
        line_tag.setTag(anim);
    }

    /**
     * The unchecked generic cast lets callers assign the result to any View subtype; a wrong type
     * fails with ClassCastException at the assignment.
     */
    protected static <P extends View> P findView(View view, @IdRes int id) {
        return (P) view.findViewById(id);
    }


    /**
     * Reports tag selection changes and tag clicks coming from the bottom touch listener.
     */
    public interface OnTagSelectChangedListener {
        void onTagChanged(int newValue);

        void onTagClick(int tag);
    }

    /**
     * Holds the bottom tag container and lazily caches its nine tag views, found by string tags
     * "1" to "9".
     */
    public static final class TagsViewHolder {
        public ViewGroup layout_recommend_tags;
        public ViewGroup tag1;
        public ViewGroup tag2;
        public ViewGroup tag3;
        public ViewGroup tag4;
        public ViewGroup tag5;
        public ViewGroup tag6;
        public ViewGroup tag7;
        public ViewGroup tag8;
        public ViewGroup tag9;

        public TagsViewHolder(ViewGroup layout_tags) {
            layout_recommend_tags = layout_tags;
        }

        /**
         * Each view is looked up with findViewWithTag on first request and cached; a failed lookup
         * stays null and is retried next time, and any string other than "1" to "9" returns null.
         */
        public ViewGroup findViewByTag(String tag) {
            ViewGroup tag_view = null;
            switch (tag) {
                case "1":
                    if (tag1 == null) {
                        tag1 = layout_recommend_tags.findViewWithTag("1");
                    }
                    tag_view = tag1;
                    break;
                case "2":
                    if (tag2 == null) {
                        tag2 = layout_recommend_tags.findViewWithTag("2");
                    }
                    tag_view = tag2;
                    break;
                case "3":
                    if (tag3 == null) {
                        tag3 = layout_recommend_tags.findViewWithTag("3");
                    }
                    tag_view = tag3;
                    break;
                case "4":
                    if (tag4 == null) {
                        tag4 = layout_recommend_tags.findViewWithTag("4");
                    }
                    tag_view = tag4;
                    break;
                case "5":
                    if (tag5 == null) {
                        tag5 = layout_recommend_tags.findViewWithTag("5");
                    }
                    tag_view = tag5;
                    break;
                case "6":
                    if (tag6 == null) {
                        tag6 = layout_recommend_tags.findViewWithTag("6");
                    }
                    tag_view = tag6;
                    break;
                case "7":
                    if (tag7 == null) {
                        tag7 = layout_recommend_tags.findViewWithTag("7");
                    }
                    tag_view = tag7;
                    break;
                case "8":
                    if (tag8 == null) {
                        tag8 = layout_recommend_tags.findViewWithTag("8");
                    }
                    tag_view = tag8;
                    break;
                case "9":
                    if (tag9 == null) {
                        tag9 = layout_recommend_tags.findViewWithTag("9");
                    }
                    tag_view = tag9;
                    break;
            }
            return tag_view;
        }
    }

    public interface OnTitleTagClick {
        void onTitleTagClick(RecommendViewHolder viewHolder, RecommendItemData model, int position);
    }

    public interface ItemShareListener {
        void onItemShareWX(BaseRecyclerViewAdapter.ViewHolder holder, int position);

        void onItemShareWXQ(BaseRecyclerViewAdapter.ViewHolder holder, int position);

        void onItemShareMore(BaseRecyclerViewAdapter.ViewHolder holder, int position);
    }

    public interface ItemPalyListener {
        void onItemPaly(BaseRecyclerViewAdapter.ViewHolder holder, int position);
    }

    public interface ItemChangedListener {
        void onItemChanged(BaseRecyclerViewAdapter.ViewHolder holder, int position);
    }

    /**
     * One pager page: the background image, the touch area for the bottom tags, four ViewStubs for
     * the type-specific layouts, and the sub-holders created when a stub is first inflated.
     */
    public static final class RecommendViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public View view_tag_touchable;
        public ImageView ivBackground;
        public ViewStub vsNormal;
        public ViewStub vsBigImage;
        public ViewStub vsAD;
        public ViewStub vsNews;
        public TagsViewHolder tagsViewHolder;
        public AutoScrollFrameLayout gestureLayout;
        /**
         * The model last bound to this holder, set at the start of onBindViewHolder.
         */
        public RecommendItemData data;
        public NormalViewHolder normalViewHolder;
        public BigImageViewHolder bigImageViewHolder;
        public ADViewHolder adViewHolder;
        public NewsViewHolder newsViewHolder;

        public RecommendViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            // AutoUtils scales the item view's dimensions before any child lookups.
            AutoUtils.autoSize(itemView);
            view_tag_touchable = findView(itemView, R.id.view_tag_touchable);
            ivBackground = findView(itemView, R.id.iv_background);
            vsNormal = findView(itemView, R.id.vs_normal);
            vsBigImage = findView(itemView, R.id.vs_bigimage);
            vsAD = findView(itemView, R.id.vs_ad);
            vsNews = findView(itemView, R.id.vs_news);

            ViewGroup layout_recommend_tags = findView(itemView, R.id.layout_recommend_tags);
            tagsViewHolder = new TagsViewHolder(layout_recommend_tags);
        }

        /**
         * Sets GONE on every inflated sub-layout other than the given one, skipping sub-holders
         * not yet inflated; a null argument or an object matching no sub-holder does nothing.
         * Callers make the chosen layout visible first.
         */
        public void hideOther(Object obj) {
            if (obj == null) {
                return;
            }
            if (obj == normalViewHolder) {
                if (bigImageViewHolder != null) {
                    bigImageViewHolder.layoutBigImage.setVisibility(View.GONE);
                }
                if (adViewHolder != null) {
                    adViewHolder.layoutAD.setVisibility(View.GONE);
                }
                if (newsViewHolder != null) {
                    newsViewHolder.layoutNews.setVisibility(View.GONE);
                }
            } else if (obj == bigImageViewHolder) {
                if (normalViewHolder != null) {
                    normalViewHolder.layoutNormal.setVisibility(View.GONE);
                }
                if (adViewHolder != null) {
                    adViewHolder.layoutAD.setVisibility(View.GONE);
                }
                if (newsViewHolder != null) {
                    newsViewHolder.layoutNews.setVisibility(View.GONE);
                }
            } else if (obj == adViewHolder) {
                if (normalViewHolder != null) {
                    normalViewHolder.layoutNormal.setVisibility(View.GONE);
                }
                if (bigImageViewHolder != null) {
                    bigImageViewHolder.layoutBigImage.setVisibility(View.GONE);
                }
                if (newsViewHolder != null) {
                    newsViewHolder.layoutNews.setVisibility(View.GONE);
                }
            } else if (obj == newsViewHolder) {
                if (normalViewHolder != null) {
                    normalViewHolder.layoutNormal.setVisibility(View.GONE);
                }
                if (bigImageViewHolder != null) {
                    bigImageViewHolder.layoutBigImage.setVisibility(View.GONE);
                }
                if (adViewHolder != null) {
                    adViewHolder.layoutAD.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Views of the normal layout, shared by normal and movie items; the rating and
     * title-description rows are toggled per type at bind time.
     */
    public static final class NormalViewHolder {
        public View layoutNormal;
        public TextView tvTitle;
        public TextView tvTitleDes;

        public View layoutRating;
        public RatingBar rbRate;
        public TextView tvRating;
        public TextView tvDes;
        public TextView tvTag;
        public ImageView ivImage;
        public TextView tvPlayCount;
        public ViewGroup layout_live_location;
        public ViewGroup layout_play;
        public ImageButton btn_play;

        public ShareViewHolder shareViewHolder;

        public NormalViewHolder(View normalView) {
            // Lookups are scoped to the inflated stub view, so ids such as tv_title resolve inside
            // this layout even though other sub-layouts use the same ids.
            layoutNormal = normalView;
            tvTitle = findView(normalView, R.id.tv_title);
            tvTitleDes = findView(normalView, R.id.tv_title_des);
            tvDes = findView(normalView, R.id.tv_des);
            tvTag = findView(normalView, R.id.tv_tag);
            tvPlayCount = findView(normalView, R.id.tv_play_count);
            ivImage = findView(normalView, R.id.iv_img);
            layout_live_location = findView(normalView, R.id.layout_live_location);
            layoutRating = findView(normalView, R.id.layout_rating);
            rbRate = findView(normalView, R.id.rb_rate);
            tvRating = findView(normalView, R.id.tv_rate);
            layout_play = findView(normalView, R.id.layout_play);
            btn_play = findView(normalView, R.id.btn_play);
            shareViewHolder = new ShareViewHolder(normalView);
        }
    }


    /**
     * Views of the big-image layout: title, title description, tag, play count, image and share
     * buttons.
     */
    public static final class BigImageViewHolder {
        public View layoutBigImage;
        public TextView tvTitle;
        public TextView tvTitleDes;
        public ImageView ivImage;
        public TextView tvPlayCount;
        public TextView tv_tag;
        public ShareViewHolder shareViewHolder;


        public BigImageViewHolder(View layout) {
            layoutBigImage = layout;
            tvTitle = findView(layout, R.id.tv_title);
            tvTitleDes = findView(layout, R.id.tv_title_des);
            tv_tag = findView(layout, R.id.tv_tag);
            tvPlayCount = findView(layout, R.id.tv_play_count);
            ivImage = findView(layout, R.id.iv_img);
            shareViewHolder = new ShareViewHolder(layout);
        }
    }

    /**
     * Views of the news layout, which adds an author avatar and name to the usual title,
     * description, tag and image.
     */
    public static final class NewsViewHolder {
        public View layoutNews;
        public TextView tvTitle;
        public TextView tvDes;
        public TextView tvTag;
        public ImageView ivImage;
        public TextView tvPlayCount;
        public ImageView ivAvatar;
        public TextView tvName;
        public ShareViewHolder shareViewHolder;


        public NewsViewHolder(View layout) {
            layoutNews = layout;
            tvTitle = findView(layout, R.id.tv_title);
            tvDes = findView(layout, R.id.tv_des);
            tvTag = findView(layout, R.id.tv_tag);
            tvPlayCount = findView(layout, R.id.tv_play_count);
            ivImage = findView(layout, R.id.iv_img);
            ivAvatar = findView(layout, R.id.iv_avatar);
            tvName = findView(layout, R.id.tv_name);
            shareViewHolder = new ShareViewHolder(layout);
        }
    }

    /**
     * The ad layout holds only an image.
     */
    public static final class ADViewHolder {
        public View layoutAD;
        public ImageView ivImage;


        public ADViewHolder(View layout) {
            layoutAD = layout;
            ivImage = findView(layout, R.id.iv_img);
        }
    }

    public static final class ShareViewHolder {
        public ImageButton btn_share_wx;
        public ImageButton btn_share_wxq;
        public ImageButton btn_share_more;

        /**
         * The three buttons are looked up inside the given layout, so every share-capable layout
         * must contain all three ids or onShareListener fails when setting their listeners.
         */
        public ShareViewHolder(View layout) {
            btn_share_more = findView(layout, R.id.btn_share_more);
            btn_share_wx = findView(layout, R.id.btn_share_wx);
            btn_share_wxq = findView(layout, R.id.btn_share_wxq);
        }
    }
}
