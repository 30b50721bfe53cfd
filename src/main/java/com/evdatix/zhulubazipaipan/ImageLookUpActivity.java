/*
 * Renders a decoded image file in a scroll view and, on the share button, turns the scroll view's
 * full content into one bitmap for a popup that picks chat or Moments. Both share paths build the
 * same request: the full image, a 200×200 PNG thumbnail and a timestamped transaction id,
 * differing only in the target scene. The API object is created in onCreate before any share can
 * run.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.view.SharePopup;

import java.io.ByteArrayOutputStream;

/**
 * Shows the PNG file whose path arrives in the "bitmap" extra, and shares a capture of the whole
 * scroll view to WeChat as a chat message or a Moments post. It also acts as the WeChat response
 * handler, and onResp closes the screen.
 */
public class ImageLookUpActivity extends Activity implements View.OnClickListener,IWXAPIEventHandler{
    private ScrollView scroll_bitmap_view;
    private LinearLayout image_look_view;
    private ImageView scroll_bit;
    private Bitmap bit;
    private ImageButton title_lb;
    private Button title_rb;
    private SharePopup popup;
    private IWXAPI iwxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_lookup);

		regToWx();

		// decodeFile yields null when the extra is missing or the file can't be decoded; init then
		// leaves the ImageView without an image instead of failing.
		bit= BitmapFactory.decodeFile(getIntent().getStringExtra("bitmap"));
		
		init(); 
	}
	private void init() {
		title_lb=(ImageButton)findViewById(R.id.bitm_title_lbt);
		title_lb.setOnClickListener(this);
		title_rb=(Button)findViewById(R.id.bitm_title_rbt);
		title_rb.setOnClickListener(this);
		
		scroll_bit=(ImageView)findViewById(R.id.scroll_bit);
		if (bit!=null) {
			scroll_bit.setImageBitmap(bit); 
		}
		
		scroll_bitmap_view=(ScrollView)findViewById(R.id.scroll_bitmap_view);
		image_look_view=(LinearLayout)findViewById(R.id.image_look_view);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bitm_title_lbt://返回上一步
			this.finish();
			break;
		case R.id.bitm_title_rbt://分享到微信
			if (this.scroll_bitmap_view==null) {
				LogUtils.showCenterToast(this, "视图加载失败请稍后再试！");
				return;
			}
			// The capture is taken at click time, so it reflects the current layout; it is final
			// so the popup's listener can hand the same bitmap to whichever target is chosen.
			final Bitmap one=ImageUtil.compressImage(getScrollViewBitmap(this.scroll_bitmap_view));
			popup=new SharePopup(this, new SharePopup.ShareItemClickListener(){
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.pupup_wx_friend_bt://分享至微信好友
						wxShareImg(one);
						popup.dismiss();
						break;
					case R.id.pupup_wx_circle_bt://分享至微信朋友圈
						WxShareCircle(one);
						popup.dismiss();
						break;
					default:
						break;
					}
				}
			});
			popup.showAtLocation(image_look_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
	//截取整个ScrollView中的内容
	public static Bitmap getScrollViewBitmap(ScrollView scroll) {
        // The output height is the sum of the children's heights, not the visible window, so
        // content scrolled off screen is included; for example a 1080-wide view with one 3000-tall
        // child gives a 1080×3000 ARGB_8888 bitmap of about 13 MB. The view must already be laid
        // out, because a zero width or height makes createBitmap throw.
        int height = 0;
        for (int i = 0; i < scroll.getChildCount(); i++) {
            height += scroll.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scroll.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first gives transparent regions a solid background in the captured image.
        canvas.drawColor(scroll.getContext().getResources().getColor(R.color.white));
        scroll.draw(canvas);
        return bitmap;
    }
	//------------微信开始-------------------------------
	private void regToWx() {
        // The third argument asks the SDK to check the app signature; registration has to happen
        // before sendReq is used.
        iwxapi= WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }
    private void wxShareImg(Bitmap bp) {
        WXImageObject wxImageObject=new WXImageObject(bp);
        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=wxImageObject; 
        // The thumbnail is forced to 200×200, so non-square captures are stretched; bp is recycled
        // right after, which leaves it unusable for any later draw or share.
        Bitmap mBp=Bitmap.createScaledBitmap(bp,200,200,true);
        bp.recycle();
        msg.thumbData=bmpToByteArray(mBp,true);//设置缩略图
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // The prefix plus current milliseconds gives each request its own id, e.g. "img" at 1234
        // ms gives "img1234".
        req.transaction=buildTransaction("img");
        req.message=msg;
        req.scene= SendMessageToWX.Req.WXSceneSession;//分享到微信好友
        iwxapi.sendReq(req);
    }
    private void WxShareCircle(Bitmap bp) {
        WXImageObject wxImageObject=new WXImageObject(bp);
        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=wxImageObject;
        Bitmap mBp=Bitmap.createScaledBitmap(bp,200,200,true);
        bp.recycle();
        msg.thumbData=bmpToByteArray(mBp,true);//设置缩略图
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction=buildTransaction("img");
        req.message=msg;
        // Same steps as wxShareImg; only this scene value differs, posting to Moments instead of a
        // chat.
        req.scene= SendMessageToWX.Req.WXSceneTimeline;//分享到微信朋友圈
        iwxapi.sendReq(req);
    }


    /**
     * PNG is lossless, so the quality value 100 has no effect; when needRecycle is true the source
     * is freed after compressing, so callers pass only a bitmap they no longer need. Closing a
     * ByteArrayOutputStream does nothing, so the catch never alters the result.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result =  output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    private String buildTransaction(String type){
        // A null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("WXTest", "req:" + baseReq.toString());
    }
    @Override
    public void onResp(BaseResp resp) {
        // Every error code, success included, reaches finish, so the screen closes after any
        // response; the success toast appears only for a send-message response.
        Log.i("WXTest", "进入回调");
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.i("WXTest", "onResp OK");
                if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//微信分享
                    LogUtils.showCenterToast(this, "微信分享成功！");
                }
                break;
            default:
                Log.i("WXTest", "onResp default errCode " + resp.errCode);
                break;
        }
        this.finish();
    }


}
