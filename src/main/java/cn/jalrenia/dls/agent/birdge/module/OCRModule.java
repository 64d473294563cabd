/*
 * Exposes a React Native method that scans one side of an ID card and settles a JavaScript promise
 * with the recognition result. scanIDCard requests storage and camera permissions. When they are
 * granted, it calls AppManager's finishAllActivity, starts CameraActivity under request code 1024
 * with the side taken from the caller's map, and installs a Handler bound to that call's promise.
 * Because the module registers as an activity event listener, onActivityResult turns the scanner's
 * result into a message for that Handler: what 112 rejects with a text, and any other value
 * resolves with msg.obj. getConstants publishes front and back to JavaScript, and the handler
 * field, replaced on each grant, is the only state shared between calls.
 */
package cn.jalrenia.dls.agent.birdge.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 身份证识别
 */
public class OCRModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Name JavaScript uses for this module, returned by getName.
     */
    private String MODULE_NAME = "OCRModule";
    /**
     * Used as both key and value in getConstants, so each constant's value equals its name.
     */
    private String FRONT = "front";
    private String BACK = "back";
    /**
     * Replaced on each granted scan and captured with that scan's promise; while it is null,
     * onActivityResult ignores every result.
     */
    private Handler handler;

    /**
     * Registering here lets onActivityResult receive the CameraActivity result started in
     * scanIDCard.
     */
    public OCRModule(ReactApplicationContext reactContext) {
        super(reactContext);
        //增加监听
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    /**
     * 权限申请
     */
    private Rationale mRationale = new Rationale() {
        // Shown before the permissions are requested again; the user's answer resumes or ends the
        // pending request.
        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            new AlertDialog.Builder(getCurrentActivity())
                    .setTitle("提示")
                    .setMessage("为保证您的信息及资金安全，需要您授权相关权限")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 继续申请权限。
                            executor.execute();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 终止申请权限。
                            executor.cancel();
                        }
                    })
                    .show();
        }
    };

    /**
     * Called from scanIDCard's onDenied callback with the list of denied permissions.
     */
    private Action deniedAction = new Action() {
        @SuppressLint("MissingPermission")
        @Override
        public void onAction(List<String> permissions) {
            // Only permanently denied permissions lead to the settings dialog. scanIDCard rejects its
            // promise after this action, on every denial.
            if (AndPermission.hasAlwaysDeniedPermission(getCurrentActivity(), permissions)) {
                // 这些权限被用户总是拒绝。
                final SettingService settingService = AndPermission.permissionSetting(getCurrentActivity());

                new AlertDialog.Builder(getCurrentActivity())
                        .setTitle("提示")
                        .setMessage("为保证您的信息及资金安全，需要您授权相关权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 去执行设置。
                                settingService.execute();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 取消。
                                settingService.cancel();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * readableMap must hold an int under frontOrVerso, which is read only inside onGranted; with
     * no current activity, or one that is finishing, the method returns without settling the
     * promise.
     */
    @ReactMethod
    public void scanIDCard(final ReadableMap readableMap, final Promise promise) {
        //扫描身份证
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            // start runs asynchronously, so scanIDCard returns before either callback fires.
            AndPermission.with(getCurrentActivity())
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .rationale(mRationale)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = new Intent(getCurrentActivity(), CameraActivity.class);//身份证识别
                            // nMainId is fixed at 2 for every call; only the flag extra varies,
                            // and it comes from frontOrVerso.
                            intent.putExtra("nMainId", 2);
                            intent.putExtra("devcode", Devcode.devcode);
                            intent.putExtra("flag", readableMap.getInt("frontOrVerso"));//正反面
                            // Request code 1024 is what onActivityResult matches; the bank card
                            // module filters on 1023, so neither reacts to the other's results.
                            getCurrentActivity().startActivityForResult(intent, 1024);
                            // Binds to the looper of the thread running onGranted, where
                            // handleMessage will later run.
                            handler = new Handler() {
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    // 112 is the only rejecting code, and onActivityResult uses it
                                    // for scanner errors, empty results and cancels alike.
                                    if (msg.what == 112) {
                                        promise.reject("ocr_error", String.valueOf(msg.obj));
                                    } else {
                                        // A success message is built with new Message(), whose
                                        // what is 0, so it lands here with the WritableMap in obj.
                                        promise.resolve(msg.obj);
                                    }
                                }
                            };
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            deniedAction.onAction(permissions);
                            // The promise is rejected immediately, even while the settings dialog
                            // may still be open.
                            promise.reject("ocr_error", "权限被拒绝");
                        }
                    })
                    .start();
        }
    }

    /**
     * Returns front mapped to front and back mapped to back, so JavaScript reads each constant's
     * value as its own name.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> params = new HashMap<>();
        params.put(FRONT, FRONT);
        params.put(BACK, BACK);
        return params;
    }

    /**
     * No intent handling is needed; the empty body satisfies ActivityEventListener.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Only request code 1024 is handled, and only after scanIDCard has created the handler.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancels, results without data and unknown result codes reject the promise.
        if (handler != null) {
            if (requestCode == 1024) {//身份证识别
                if (data != null && resultCode == 111) {//识别成功
                    String recogResult = data.getStringExtra("recogResult");// 识别结果（字符）
                    String cutPagePath = data.getStringExtra("cutPagePath");// 识别到身份证部分的照片文件路径
                    String returnRecogIDCard = data.getStringExtra("returnRecogIDCard");// 是正面还是反面
                    // A success with an empty recognition result rejects.
                    if (!TextUtils.isEmpty(recogResult)) {
                        // The map carries the three strings as received; cutPagePath and
                        // returnRecogIDCard are null when their extras are absent.
                        WritableMap map = Arguments.createMap();
                        map.putString("recogResult", recogResult);
                        map.putString("cutPagePath", cutPagePath);
                        map.putString("returnRecogIDCard", returnRecogIDCard);
                        // what is left at its default of 0, which handleMessage treats as success.
                        Message message = new Message();
                        message.obj = map;
                        handler.sendMessage(message);
                    } else {
                        // Posting 112 with the empty-result text makes handleMessage reject.
                        handler.sendMessage(handler.obtainMessage(112, "识别结果为空"));
                    }
                } else if (data != null && resultCode == 112) {//错误返回
                    // If the extra is absent, exception is null, and String.valueOf in
                    // handleMessage turns it into the text null.
                    String exception = data.getStringExtra("exception");// 异常信息
                    Message message = new Message();
                    message.what = resultCode;
                    message.obj = exception;
                    handler.sendMessage(message);
                } else {//取消或无数据
                    // Covers a null data intent and any result code other than 111 or 112, such as
                    // RESULT_CANCELED.
                    handler.sendMessage(handler.obtainMessage(112, "识别已取消"));
                }
            }
        }
    }
}
