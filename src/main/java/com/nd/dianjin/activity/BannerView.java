/*
 * Builds a banner row in code for one advertised app. The constructor lays out a 46dp icon on the
 * left, the app name beside it, a reward label at the right edge and a scrolling description under
 * the name, filling them with placeholder texts and icon. setAppInfo then shows a given AppInfo:
 * it resets the icon to the placeholder, starts a download of the real icon, applies colors and an
 * optional background image from a BannerColorConfig, and sets the name and description.
 * getAppInfo returns whatever setAppInfo last stored.
 */
package com.nd.dianjin.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.r.ResourceHelper;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.utility.ImageDownloader;

/**
 * 
 * class:BannerView intro: banner广告的布局类
 */
public class BannerView extends RelativeLayout{
	private AppInfo appInfo = null;
	private Context context;
	public View view;
	public ImageView iconImageView;
	public TextView nameTextView;
	public TextView rewardTextView ;
	public TextView detailTextView;
	private ImageDownloader imageDownloader;
	/**
	 * 构造函数
	 * @param context
	 */
    public BannerView(Context context) { 
        super(context); 
        this.context = context;
       // The inner layout holds all children and is added to this view at the end, with 2dp
       // padding on every side.
       RelativeLayout baseLayout = new RelativeLayout(context);
       RelativeLayout.LayoutParams baseLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       // applyDimension converts dp to pixels by screen density; e.g. 2dp at density 1.5 gives 3
       // px.
       int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
       baseLayout.setPadding(padding, padding, padding, padding);
       baseLayout.setLayoutParams(baseLayoutParams);
       
     //添加Icon
       iconImageView = new ImageView(context);
       // At density 2.0 the 46dp icon becomes 92 by 92 px.
       int ivWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, context.getResources().getDisplayMetrics());
       int ivHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, context.getResources().getDisplayMetrics());
       RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
       iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
       iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
       iconImageView.setLayoutParams(iconLayoutParams);
       // Ids 10003 (icon) and 10004 (name) are the anchors for the RIGHT_OF, ALIGN_TOP, ALIGN_LEFT
       // and ALIGN_BOTTOM rules, so they must stay distinct within baseLayout.
       iconImageView.setId(10003);
       Drawable iconDrawable = ResourceHelper.getDrawable(this.context, "dianjin_logo.png");
       iconImageView.setImageDrawable(iconDrawable);
       baseLayout.addView(iconImageView);
       
       //添加App名称
       nameTextView = new TextView(context);
       RelativeLayout.LayoutParams nameTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       nameTextViewParams.addRule(RelativeLayout.RIGHT_OF, 10003);
       nameTextViewParams.addRule(RelativeLayout.ALIGN_TOP, 10003);
       nameTextView.setSingleLine();
       nameTextView.setEllipsize(TextUtils.TruncateAt.END);
       int nameTvLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
       nameTextView.setPadding(nameTvLeftPadding, 0, 0, 0);
       nameTextView.setTextColor(Color.WHITE);
       nameTextView.setId(10004);
       nameTextView.setLayoutParams(nameTextViewParams);
       nameTextView.setText("91点金广告平台");
       baseLayout.addView(nameTextView);
       
       //添加奖励的打款额
       rewardTextView = new TextView(context);
       RelativeLayout.LayoutParams rewardTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       // Only a right-edge rule is given, so the reward label sits at the top right of the row.
       rewardTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       rewardTextView.setLayoutParams(rewardTextViewParams);
       rewardTextView.setSingleLine();
       rewardTextView.setEllipsize(TextUtils.TruncateAt.END);
       int rewardTvLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
       rewardTextView.setPadding(0, 0, rewardTvLeftPadding, 0);
       rewardTextView.setTextColor(0xFFFF66);
       baseLayout.addView(rewardTextView);
       
       //添加App简介
       detailTextView = new AlwaysMarqueeTextView(context);
       // Lines up with the name's left edge and the icon's bottom, so it forms the second line of
       // text beside the icon.
       RelativeLayout.LayoutParams bottomTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       bottomTextViewParams.addRule(RelativeLayout.ALIGN_LEFT, 10004);
       bottomTextViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10003);
       int bottomTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
       detailTextView.setPadding(bottomTextPaddingLeft, 0, 0, 0);
       detailTextView.setTextColor(Color.WHITE);
       detailTextView.setText("轻松一点，赚币又赚钱");
       detailTextView.setLayoutParams(bottomTextViewParams);
       // A marquee scrolls only on a focused, single-line view with MARQUEE ellipsizing; a repeat
       // limit of -1 makes it repeat without end.
       detailTextView.setFocusable(true);
       detailTextView.setSingleLine(true);
       detailTextView.setFocusableInTouchMode(true);
       detailTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
       detailTextView.setMarqueeRepeatLimit(-1); //重复滚动
       detailTextView.requestFocus();
       baseLayout.addView(detailTextView);
       
       
       this.addView(baseLayout);
       
       //注册下载icon的下载器
       imageDownloader = ImageDownloader.getInstance(this.context, "dianjin_logo.png");
    } 
    
	 /**
	  * 获取应用信息
	  * @return
	  */
	  public AppInfo getAppInfo(){
		  // Null until setAppInfo has been called.
		  return this.appInfo;
	  }
	  
	  /**
	   * 设置应用信息
	   * @param appInfo
	   * @param bannerConfig
	   */
	  public void setAppInfo(AppInfo appInfo, BannerColorConfig bannerConfig){
		  this.appInfo = appInfo;
		  // appInfo must not be null, and its name is used for a length check below, so the name
		  // must not be null either.
		  String name = appInfo.getName();
		  
		  // The placeholder is set first, so until the download replaces it the view does not keep
		  // the previous app's icon.
		  Drawable iconDrawable = ResourceHelper.getDrawable(this.context, "dianjin_logo.png");
		  iconImageView.setImageDrawable(iconDrawable);
		  imageDownloader.download(appInfo.getIconUrl(), iconImageView);
		  
		  //设置背景颜色
		  setBackgroundColor(bannerConfig.getBackgroundColor());
		  
		  // The color set above stays only when no style is given; otherwise the matching
		  // navigation-bar image replaces it as the background.
		  if (bannerConfig.getBackgroundStyle() != null) {
				String bgPng = "";
                  
                switch (bannerConfig.getBackgroundStyle()) {
                case BLUE:
                        bgPng = "dianjin_backnavigationbg.png";
                        break;
                case BROW:
                        bgPng = "dianjin_navbar_brown.png";
                        break;
                case GREEN:
                        bgPng = "dianjin_navbar_green.png";
                        break;
                case ORANGE:
                        bgPng = "dianjin_navbar_orange.png";
                        break;
                case ROSY:
                        bgPng = "dianjin_navbar_rosy.png";
                        break;
                case BLACK:
                    bgPng = "dianjin_navbar_black.png";
                    break;
				}

                Drawable background = ResourceHelper.getDrawable(this.context, bgPng);
                setBackgroundDrawable(background);
		  }
		  
		  //设置名称文字
		  if(name.length()>10)name = name.substring(0, 10);
		  nameTextView.setText(name);
		  nameTextView.setTextColor(bannerConfig.getNameColor());
		  
		  detailTextView.setText(appInfo.getDesc());
		  detailTextView.setTextColor(bannerConfig.getDetailColor());		  
	  }

}
