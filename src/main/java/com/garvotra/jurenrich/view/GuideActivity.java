/*
 * Shows a guide pager once per installed version code, then opens the app's main screen.
 * startToGuideOrMain compares the version code stored in preferences with the current one and
 * starts either the guide or the main class directly. The guide receives the main class as an
 * intent extra. Its start button stores the current version code, opens that class and closes the
 * guide. As a result, the next launch on the same version skips the guide.
 */
package com.garvotra.jurenrich.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.PreferencesUtils;

/**
 * 引导页:每个版本第一次运行时显示,之后直接进入主页面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra carrying the Class of the screen to open after the guide; Class is Serializable, so it
     * travels in the intent.
     */
    private static final String KEY_MAIN_CLASS = "main_class";
    // Placeholder pages: the guide art is not in the project.
    private static final String[] PAGES = {"1 / 3", "2 / 3", "3 / 3"};

    private ViewPager viewPager;
    private TextView tvStart;
    private Class<?> mainClass;

    /**
     * description: 当前版本没有看过引导页时打开引导页,否则直接打开主页面
     */
    public static void startToGuideOrMain(Activity from, boolean finishFrom, Class<? extends Activity> main) {
        Intent intent;
        // Example: stored 5, installed 6, so the guide opens; after its start button stores 6, the
        // next launch with version 6 goes straight to main.
        if (PreferencesUtils.getInstance().getSharePreInt(PreferencesUtils.USED_GUIDE_VER_CODE) != getVersionCode(from)) {
            intent = new Intent(from, GuideActivity.class);
            intent.putExtra(KEY_MAIN_CLASS, main);
        } else {
            intent = new Intent(from, main);
        }
        from.startActivity(intent);
        // Lets a launching screen, such as a splash, remove itself once the next screen is
        // started.
        if (finishFrom) {
            from.finish();
        }
    }

    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is compared and stored like any real version code.
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // mainClass is null when the guide is started without the extra; onClick then only
        // finishes.
        mainClass = (Class<?>) getIntent().getSerializableExtra(KEY_MAIN_CLASS);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvStart.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView tv = new TextView(GuideActivity.this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                tv.setText(PAGES[position]);
                // Pages are created and removed by the pager as the user swipes; destroyItem
                // removes exactly the view added here.
                container.addView(tv);
                return tv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start) {
            // 记录当前版本已看过引导页
            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.USED_GUIDE_VER_CODE, getVersionCode(this));
            // With no target class the guide closes without opening anything, but the version is
            // still recorded.
            if (mainClass != null) {
                startActivity(new Intent(this, mainClass));
            }
            finish();
        }
    }
}
