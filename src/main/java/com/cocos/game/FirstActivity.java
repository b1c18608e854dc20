/*
 * Gates app start on a stored consent flag. onCreate reads the key "privacy" from the private
 * preferences file and either goes straight to AppActivity or shows a consent dialog that cannot
 * be cancelled. The dialog's accept button writes "1" and then forwards to AppActivity. The other
 * methods are typed wrappers over that same file (read, write, remove, clear, list), plus helpers
 * that read a text asset as one UTF-8 string.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import m3.e_2;

import n2.a_2;

public class FirstActivity extends Activity {

    /**
     * Every preference helper below opens this file, so they all share one store. Renaming it
     * loses the stored consent flag, and the dialog shows again.
     */
    public static final String FILE_NAME = "privacy_sp";
    private WebView web_yszc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a_2.c_2.a);
        // The String default makes get call getString, so a missing key reads as "0". The value
        // must therefore stay stored as a String, which the agree handler does by passing "1".
        String privacyLevel = get(this, "privacy", "0").toString();

        // finish removes this activity, so pressing back in AppActivity does not return here. A
        // stored value other than "0" or "1" opens neither path and leaves only the content view.
        if(privacyLevel.equals("1")){
            Intent intent = new Intent(this,AppActivity.class);
            startActivity(intent);
            finish();
        }else if(privacyLevel.equals("0")){
            showPrivacy("privacy.txt","个人信息隐私");
        }

    }

    /**
     * 读取输入流中的文字返回为String,使用UTF-8编码解码
     *
     * @param is
     * @return
     */
    public static String getString(InputStream is) {

        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        StringBuffer buffer = new StringBuffer("");
        String line = null;
        try {
            // readLine drops line terminators, so lines are joined with no separator: "a\nb"
            // returns "ab".
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException partway through returns whatever was read up to that point.
        return buffer.toString();
    }
    /**
     * 读取Assets里面的文件
     *
     * @param name
     * @return
     */
    public String initAssets(String name) {
        InputStream is = null;
        String str = null;
        try {
            is = getAssets().open(name);
            str = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the asset cannot be opened; otherwise the whole text. The finally block closes
        // the stream whenever it was opened.
        return str;
    }
    /**
     * 清除所有数据
     *
     * @param context
     */
    public void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE).edit();
        editor.clear();
        // commit writes synchronously, so a read right after this sees an empty file.
        editor.commit();
    }

    /**
     * 查询某个key是否存
     *
     * @param context
     * @param key
     * @return
     */
    public boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        return sp.contains(key);
    }
    /**
     * 查询某个key，结果始终返回false
     *
     * @param context
     * @param key
     * @return
     */
    public boolean isKeep(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        sp.contains(key);
        return false;
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        return sp.getAll();
    }
    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    @e_2
    public Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        // The runtime type of defaultObject picks the typed getter. For example, get(ctx,
        // "privacy", "0") takes the String branch. Any other type, including null, returns null
        // without reading. A key stored under a different type than the default's makes the getter
        // throw ClassCastException.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Anything other than Boolean, Float, Integer or Long is cast to String here, so
            // callers must pass one of the five types that get handles.
            editor.putString(key, (String) object);
        }
        editor.commit();
    }

    public void setLineYszc(){
        View content = LayoutInflater.from(this).inflate(a_2.c_2.a, null);

        TextView textView = content.findViewById(a_2.b_2.h);
        textView.setText(Html.fromHtml("有问题：\n<a href='https://www.baidu.com'>百度一下</a>"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }


    public void showPrivacy(String name,String title) {

        // This is a fresh inflation of the resource also passed to setContentView, so the lookups
        // below find the dialog's own copies of the views, not the activity's.
        View content = LayoutInflater.from(this).inflate(a_2.c_2.a, null);

        TextView yszc = content.findViewById(a_2.b_2.h);
        yszc.setText(Html.fromHtml("<a href='https://www.studio.example/archives/PrivacyAgreement'>《隐私政策》</a>"));
        yszc.setMovementMethod(LinkMovementMethod.getInstance());

        TextView yhxy = content.findViewById(a_2.b_2.g);
        yhxy.setText(Html.fromHtml("<a href='https://www.studio.example/archives/UserAgreement'>《用户协议》</a>"));
        yhxy.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv_decline = content.findViewById(a_2.b_2.b);
        TextView tv_agree = content.findViewById(a_2.b_2.a);
        // show returns a dialog that is already on screen. With setCancelable(false), back presses
        // and outside taps do not close it, so the two buttons are the only way out.
        final Dialog dialog = new AlertDialog.Builder(this).setView(content).show();
        dialog.setCancelable(false);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 90% of the display width, truncated: a 1080-pixel display gives 972.
        params.width = (int) (d.getWidth() * 0.9); //定义宽度

        dialog.getWindow().setAttributes(params);

        // A transparent window background leaves only the inflated content's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //set the close click listener
        tv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores nothing, so the dialog appears again on the next launch.
                // AppActivity is never started.
                dialog.dismiss();
                finish();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Written before forwarding, as the String "1" that onCreate checks, so later
                // launches skip the dialog.
                put(FirstActivity.this, "privacy", "1");

                Intent intent = new Intent(FirstActivity.this, AppActivity.class);
                FirstActivity.this.startActivity(intent);
                FirstActivity.this.finish();
            }
        });
    }
}
