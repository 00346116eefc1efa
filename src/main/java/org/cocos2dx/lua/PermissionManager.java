/*
 * Runs a startup screen that collects the runtime permissions an app asks for and hands control to
 * a subclass once all are granted. onCreate picks the language from getSim, reads numbered
 * permission groups from the permissions.txt asset, expands each group into permission strings,
 * and calls startGame at once if nothing is missing. Otherwise it builds a row per group with a
 * granted icon and wires the button to request whatever is still denied. Results from the system
 * dialog and from the app settings screen both go back through updateList, which refreshes the
 * icons and calls startGame once every permission is granted.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply getSim and startGame, and may override onFirstReq; they must also set
 * JHSupport before onCreate runs its permission checks.
 */
public abstract class PermissionManager extends Activity {
	
    /**
     * Request code for the app settings screen; it differs from the code 1 used for permission
     * requests, so onActivityResult can tell the two apart.
     */
    private static final int NOT_NOTICE = 2;
    /**
     * Every permission string from the config, in config order; two-permission groups add both
     * strings, so one group can yield two entries.
     */
    private List<String> m_permissions = new ArrayList<String>();
    /**
     * Distinct group numbers in order of first appearance, one per list row; for a config of "2,0"
     * this is [2, 0].
     */
    private List<Integer> type = new ArrayList<Integer>();    
    static final int BUFFER_SIZE = 4096;
    
    protected boolean isSimGame = true;
    private LanguageSingleton LS = LanguageSingleton.getInstance();
    
    //language variable
    private int permission_dialog_margin = 10;
    /**
     * Indexed by group number 0 to 10 and filled in onCreate from keys P1 to P11, so group n uses
     * key P(n+1).
     */
    private String[] permissionTitles = new String[11];
    private String[] permissionInfos = new String[11];
    
    //view 
    private LinearLayout mListLayout ;
    private ScrollView mListScroll ;
    private TextView mConfirmBtn;
    
    /**
     * Every permission check and request goes through this field, and nothing in this class
     * assigns it, so it must be non-null before onCreate calls checkPermission or a
     * NullPointerException follows.
     */
    public JHV4 JHSupport;
    
    private Context mContext; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The language and strings are loaded before super.onCreate and initLayout, because the
    	// layout and the row texts read them through LS.getL.
    	isSimGame = getSim();
    	if(isSimGame){
    		LS.setLanguage(LanguageSingleton.LType.zh, this);
    	}else{
    		LS.setLanguage(LanguageSingleton.LType.tw, this);
    	}
    	
    	LS.initString();
    	
    	// Loop bound 10 fills all eleven slots of both arrays.
    	for(int i = 0 ;  i <= 10 ; i++){
    		permissionTitles[i] = LS.getL("P" + (i+1));
    		permissionInfos[i] = LS.getL("P" + (i+1) + "D");
    	}
    	
    	
    	super.onCreate(savedInstanceState); 
    	// initLayout also stores mListLayout, mListScroll and mConfirmBtn, which initViews,
    	// initDatas and initEvents rely on, so it must run before them.
    	setContentView(initLayout());
    	mContext = this;
    	
    	// Config "0,1" expands to READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA in that
    	// order.
    	List<Integer> permissionNums = getPermissionConfig();
        for (int num : permissionNums) {
            List<String> groupPermissions = numToPermission(num);
            for(String perName: groupPermissions){
            	m_permissions.add(perName);
            }            
        }

        for (int i = 0; i < m_permissions.size(); i++) {
            checkPermission(m_permissions.get(i));
            int group = permissionToNum(m_permissions.get(i));
            if(group!=99 && !type.contains(group)){
            	type.add(group);
            }
        }
        
        // With an empty config m_permissions is empty, isAllGet returns true and startGame runs
        // without showing the list.
        if (isAllGet()) {
			startGame();
        }else{
        	initViews();
        	initDatas();
        	initEvents();
            onFirstReq();
        }        
    }
    
    /**
     * Builds the whole screen in code: a white vertical column holding a title, a tip, a scrolling
     * list and a fixed 700-pixel-wide button, all texts looked up through LS.getL.
     */
    private LinearLayout initLayout(){
    	
    	LinearLayout mainlayout = new LinearLayout(this);
    	mainlayout.setBackgroundColor(Color.WHITE);
    	mainlayout.setGravity(Gravity.CENTER);
    	mainlayout.setOrientation(LinearLayout.VERTICAL);
    	LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams( 
    			LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.MATCH_PARENT);
    	mainLayoutParams.setMargins(10,10,10,10);
    	mainlayout.setLayoutParams(mainLayoutParams);
        
        //TITLE
        TextView settingTitle = new TextView(this);
        LinearLayout.LayoutParams settingTitleParams = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        settingTitleParams.setMargins(0,5,0,5);
        settingTitle.setLayoutParams(settingTitleParams);
        settingTitle.setTextSize(20);
        settingTitle.setTextColor(Color.BLACK);
        settingTitle.setText(LS.getL("权限申明"));
        mainlayout.addView(settingTitle);
        
        //tips
        TextView settingTips = new TextView(this);
        LinearLayout.LayoutParams settingTipsParams = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        settingTipsParams.setMargins(0,0,0,5);
        settingTips.setLayoutParams(settingTipsParams);
        settingTips.setTextSize(15);
        settingTips.setTextColor(Color.BLACK);
        settingTips.setText(LS.getL("P_TIP1"));
        mainlayout.addView(settingTips);
        
        //list_layout_scroll
        ScrollView settingScroll = new ScrollView(this);
        LinearLayout.LayoutParams settingScrollParams = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        settingScroll.setPadding(0, 0, 0, 5);
        settingScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mainlayout.addView(settingScroll);
        
        //list_layout 
        LinearLayout settingList = new LinearLayout(this);
        settingList.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams settingListParams = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        settingListParams.setMargins(10,10,0,0);
        settingList.setLayoutParams(settingListParams);
        settingScroll.addView(settingList);
    	
    	// Kept so initItem can add rows and initDatas can resize the scroll area later.
    	mListLayout = settingList;
    	mListScroll = settingScroll;
        
        //optype
        TextView settingBtn = new TextView(this);
        LinearLayout.LayoutParams settingBtnParams = new LinearLayout.LayoutParams( 
        		700,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
    	settingBtnParams.setMargins(10,0,10,5);
        settingBtn.setLayoutParams(settingBtnParams);
        settingBtn.setTextSize(16);
        settingBtn.setPadding(0, 8, 0, 8);
        settingBtn.setBackgroundColor(Color.parseColor("#008577"));
        settingBtn.setTextColor(Color.WHITE);
        settingBtn.setText(LS.getL("申请权限"));
        settingBtn.setGravity(Gravity.CENTER);
        settingBtn.setClickable(true);
        settingBtn.setFocusable(true);
        mainlayout.addView(settingBtn);
        
        // The same button is later relabelled and given the click handler in initEvents.
        mConfirmBtn = settingBtn;
        
        return mainlayout;
    }
    
    /**
     * Builds one 150-pixel-high row: a title, an info line placed under it, and a right-side icon
     * that starts invisible and marks a granted group.
     */
    private RelativeLayout initItemView(){
    	RelativeLayout item_layout = new RelativeLayout(this);
        
        LinearLayout.LayoutParams layoutItemParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT,150);
        item_layout.setLayoutParams(layoutItemParams);
        
        TextView titleView = new TextView(this);
        // The string tags are how initItem and updateList find these children again inside the
        // row.
        titleView.setTag("item_title");
        // The numeric id exists only so the info text can be placed below the title through the
        // BELOW rule.
        titleView.setId(1670002);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(14);
        titleView.setTextColor(Color.BLACK);
        titleView.setText("");
        titleView.setPadding(10, 0, 0, 0);
        item_layout.addView(titleView);
        
        TextView infoView = new TextView(this);
        infoView.setTag("item_info");
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        infoParams.addRule(RelativeLayout.BELOW,1670002);
        infoView.setLayoutParams(infoParams);
        infoView.setTextSize(12);
        infoView.setTextColor(Color.parseColor("#54000000"));
        infoView.setText("");
        infoView.setPadding(10, 5, 0, 0);
        item_layout.addView(infoView);
        
        ImageView iconView = new ImageView(this);
        iconView.setTag("imageView2");
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconParams);
        
        iconView.setVisibility(View.INVISIBLE);
        
        iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                android.R.drawable.presence_online ));
        item_layout.addView(iconView);        
    	
    	return item_layout; 
    }
    
    /**
     * Only relabels the button when everything is granted, which onCreate never reaches in this
     * branch, so the button normally keeps its request label.
     */
    private void initViews(){
    	if (isAllGet()) {
    		mConfirmBtn.setText(LS.getL("开始游戏"));    		
        }
    }
    
    /**
     * Adds one row per group in type order, sets the icons, then fixes the scroll width to the
     * screen width minus twice the margin.
     */
    private void initDatas() {
    	for(int i = 0 ; i < type.size() ; i ++){
    		initItem(type.get(i));
    	}    	
    	// updateList may call startGame here already, if permissions were granted between
    	// onCreate's check and this call.
    	updateList();
    	
    	DisplayMetrics display = new DisplayMetrics();  
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(display);  
        final int screenHeight = display.heightPixels;          
    	
    	mListScroll.setLayoutParams(
    			new LinearLayout.LayoutParams( 
    					display.widthPixels - permission_dialog_margin*2 ,
    					LinearLayout.LayoutParams.WRAP_CONTENT ));
    	
    	// limit the list to half the screen height once it has been measured
    	mListScroll.post(new Runnable() {

            @Override
            public void run() {           
            	if(mListScroll.getMeasuredHeight() > (screenHeight/2)){
            		mListScroll.setLayoutParams(
                			new LinearLayout.LayoutParams( 
                					display.widthPixels - permission_dialog_margin*2 ,
                					screenHeight/2 ));
            	}else{
            		mListScroll.setLayoutParams(
                			new LinearLayout.LayoutParams( 
                					display.widthPixels - permission_dialog_margin*2 ,	
                					LinearLayout.LayoutParams.WRAP_CONTENT ));
            	}            	
            }

        });
        
    }

    /**
     * One button serves both steps: it starts the game when all permissions are granted and
     * otherwise requests the missing ones.
     */
    private void initEvents() {
    	mConfirmBtn.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                if(isAllGet()){
                	startGame();
                }else{
                	myRequestPermission();
                }
            }
        });
    	
    }
    
    /**
     * Reads permissions.txt as comma-separated group numbers; any line containing "//" is skipped
     * whole, and duplicates and numbers outside 0 to 11 are dropped, so "3,1,3" and "1" give [3,
     * 1].
     */
    private List<Integer> getPermissionConfig(){
		List<Integer> ret = new ArrayList<Integer>();
    	AssetManager assets = getApplicationContext().getAssets();
    	try {
			// A missing asset raises IOException, which is printed and leaves the list empty, so
			// onCreate then goes straight to startGame.
			InputStream inputS = assets.open("permissions.txt");
			try{
				String content = inputStreamToString(inputS); 
				String[] lines = content.split("\n");
				
				for(int i = 0; i < lines.length; i++){
					if(lines[i].contains("//")){
						continue;
					}
					String[] fields = lines[i].split(",");
					for(int j = 0; j < fields.length ; j++){
						// An empty field or a lone sign fails the pattern and is skipped.
						if(isInteger(fields[j])){
							int num = Integer.valueOf(fields[j]);
							// 11 passes this check but numToPermission returns nothing for it, so
							// it adds no permission or row.
							if(0<=num && num<=11  ){
								if(!ret.contains(num)) ret.add(num); 
							}
						}						
					}
				}				
						
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				inputS.close();
			}
			
		} catch (IOException e) {			
			e.printStackTrace();
		}
    	
    	return ret;
    }
    
	public static boolean isInteger(String input){
		// Matches an optional sign followed by one or more digits, so "" and "-" return false.
		Matcher matcher = Pattern.compile("^[-\\+]?[\\d]+$").matcher(input);
		return matcher.matches();
	} 
	/**
	 * Reads the stream to its end in 4096-byte chunks and decodes it as ISO-8859-1, which maps
	 * each byte to one character, so ASCII digits, commas and slashes come through unchanged.
	 */
	public static String inputStreamToString(InputStream in) throws Exception{  
		  
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] data = new byte[BUFFER_SIZE];  
        int count = -1;  
        while((count = in.read(data,0,BUFFER_SIZE)) != -1)  
            outStream.write(data, 0, count);  
          
        data = null;  
        return new String(outStream.toByteArray(),"ISO-8859-1");  
    } 

    /**
     * 激活运行时权限申请
     */
    public void myRequestPermission() {
        // mPermissionList is reused across calls, so it is emptied first to hold only the
        // permissions still denied now.
        mPermissionList.clear();
        for (int i = 0; i < m_permissions.size(); i++) {
            if (JHSupport.JHCheckSelfPermission(this, m_permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(m_permissions.get(i));
            }
        }
        if (mPermissionList.size() > 0) {
            String[] permissions = new String[mPermissionList.size()];
            mPermissionList.toArray(permissions);
            // Request code 1 is the one onRequestPermissionsResult handles; the other codes are
            // ignored there.
            JHSupport.JHRequestPermissions(this, permissions, 1);
        } else {
        	//全部权限都已经申请
            Toast.makeText(this, LS.getL("P_TIP2") , Toast.LENGTH_SHORT).show();
        }
    }

    List<String> mPermissionList = new ArrayList<String>();

    /**
     * 权限申请结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only denied permissions for which no rationale should be shown get a dialog; those are
        // the ones the system will no longer prompt for, so the dialog offers the app settings
        // screen instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!JHSupport.JHShouldShowRequestPermissionRationale(this, permissions[i])) {
                            // 已经禁止提示了
                            AlertDialog.Builder gotoSettingDialog = new AlertDialog.Builder(this);
                            // The denied permission is mapped to its group number to pick the
                            // title that is formatted into the message; the array is passed as the
                            // varargs of String.format.
                            final Object[] formatArgs = { permissionTitles[permissionToNum(permissions[i])] };
                            String strMsg = String.format(LS.getL("P_TIP3"), formatArgs);
                            String strBtn = LS.getL("去允许");
                            gotoSettingDialog.setTitle("permission").setMessage(strMsg)
                                    .setPositiveButton(strBtn, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // 关闭页面或者做其他操作
                                            if (mDialog != null && mDialog.isShowing()) {
                                                mDialog.dismiss();
                                            }
                                            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); //系统设置
                                            settingIntent.setData(Uri.fromParts("package", getPackageName(), null));  //设置包名
                                            // Starting with NOT_NOTICE makes onActivityResult
                                            // refresh the list and ask again when the user
                                            // returns.
                                            startActivityForResult(settingIntent,NOT_NOTICE);	
                                        }
                                    });
                            // A new dialog is made for each qualifying denied permission; the one
                            // shown before it is dismissed, so only the last stays, and it is
                            // dismissed before settings open.
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            mDialog = gotoSettingDialog.create();
                            // Only touches outside are blocked; the dialog has no negative button.
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.show();
                        }
                    }
                }
                // Runs after the loop whatever the outcome, so icons reflect the latest grants and
                // startGame runs if everything is now granted.
                updateList();
                break;
            }
            default:
                break;

        }
    }

    /**
     * 从应用设置页返回的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOT_NOTICE) {
            // If all are granted, updateList calls startGame and myRequestPermission then finds
            // nothing missing and shows the P_TIP2 toast; otherwise the system prompt is shown
            // again for the rest.
            updateList();
        	myRequestPermission();
        }
    }

    private AlertDialog mDialog;
    
    /**
     * Tags the row with its Integer group number so updateList can find it with findViewWithTag,
     * which compares tags with equals.
     */
    private void initItem(int group){
    	View row = initItemView();
    	
    	String title = permissionTitles[group];
    	String info = permissionInfos[group];
    	((TextView)row.findViewWithTag("item_title")).setText(title);
		((TextView)row.findViewWithTag("item_info")).setText(info);
		((ImageView)row.findViewWithTag("imageView2")).setVisibility(View.INVISIBLE);
		row.setTag(group);
		mListLayout.addView(row);
    }
    
    /**
     * 更新列表  
     * 1.显示权限申请的情况 
     * 2.切换按钮提示   
     */
    private void updateList(){
    	// Icons are set per permission, so in a two-permission group the later entry decides: with
    	// READ_EXTERNAL_STORAGE granted and WRITE_EXTERNAL_STORAGE denied, group 0 ends with its
    	// icon hidden.
    	for(int i = 0 ; i < m_permissions.size() ; i ++){
    		int group = permissionToNum(m_permissions.get(i)); 
        	if(group==99){
        		continue; 
        	}else if(checkPermission(m_permissions.get(i))){
        		//show green icon
        		((ImageView)mListLayout.findViewWithTag(group).findViewWithTag("imageView2")).setVisibility(View.VISIBLE);
        	}else{
        		((ImageView)mListLayout.findViewWithTag(group).findViewWithTag("imageView2")).setVisibility(View.INVISIBLE);
        	}
    	}    	
		//check if changeBtn
    	if(isAllGet()){
    		// startGame can be reached here from onCreate, from a permission result or from the
    		// settings return, so it may run more than once.
    		mConfirmBtn.setText(LS.getL("开始游戏"));
    		//jump to next layer
    		startGame();
    	}
    }

    
    
    /**
     * Stops at the first denied permission; an empty list leaves the initial true, so no
     * configured permissions counts as all granted.
     */
    private boolean isAllGet(){
    	boolean all = true;
    	for(int i = 0 ; i < m_permissions.size() ; i ++){
    		all = checkPermission(m_permissions.get(i));
    		if(all==false){
    			break;
    		}
    	}    	
    	return all;
    }

    /**
     * true selects the zh language and false selects tw in onCreate.
     */
    public abstract boolean getSim();

    public abstract void startGame();

    /**
     * Empty hook, called in onCreate after the list and button are set up and only when some
     * permission is still missing.
     */
    public void onFirstReq() {
    }
    

    public boolean checkPermission(String permissionName) {
        return JHSupport.JHCheckSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED;
    }
    
    
    /**
     * Maps both halves of a paired group to the same number, the reverse of numToPermission; any
     * other string gives 99, which callers skip.
     */
    private static int permissionToNum(String p){
    	int num = 99;
    	if(p.equals("android.permission.WRITE_EXTERNAL_STORAGE") ||
    			p.equals("android.permission.READ_EXTERNAL_STORAGE")){
    		num = 0;
    	}else if(p.equals("android.permission.CAMERA")){
    		num = 1;
    	}else if(p.equals("android.permission.ACCESS_COARSE_LOCATION") || 
    			p.equals("android.permission.ACCESS_FINE_LOCATION")){
    		num = 2;
    	}else if(p.equals("android.permission.READ_PHONE_STATE")){
    		num = 3;
    	}else if(p.equals("android.permission.CALL_PHONE")){
    		num = 4;
    	}else if(p.equals("android.permission.READ_CALL_LOG") ||
    			p.equals("android.permission.WRITE_CALL_LOG")){
    		num = 5;
    	}else if(p.equals("android.permission.RECORD_AUDIO")){
    		num = 6;
    	}else if(p.equals("android.permission.READ_CALENDAR") ||
    			p.equals("android.permission.WRITE_CALENDAR")){
    		num = 7;
    	}else if(p.equals("android.permission.READ_CONTACTS") ||
    			p.equals("android.permission.WRITE_CONTACTS")){
    		num = 8;
    	}else if(p.equals("android.permission.READ_SMS")){
    		num = 9;
    	}else if(p.equals("android.permission.BODY_SENSORS")){
    		num = 10;
    	}
    	return num;
    }

    /**
     * Returns an empty list for numbers outside 0 to 10, which is how a configured 11 adds
     * nothing.
     */
    private static List<String> numToPermission(int num){
    	List<String> permissions=new ArrayList<String>();
    	switch(num){
        case 0:
        	permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        	permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        	break;
        case 1:    
        	permissions.add("android.permission.CAMERA");
        	break;    
        case 2:
        	permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        	permissions.add("android.permission.ACCESS_FINE_LOCATION");        	
        	break;
        case 3:
        	permissions.add("android.permission.READ_PHONE_STATE");
        	break;
        case 4:    	
        	permissions.add("android.permission.CALL_PHONE");
        	break;
        case 5:   
        	permissions.add("android.permission.READ_CALL_LOG");
        	permissions.add("android.permission.WRITE_CALL_LOG");
        	break;    	
        case 6:   	
        	permissions.add("android.permission.RECORD_AUDIO");
        	break;
        case 7:    	
        	permissions.add("android.permission.READ_CALENDAR");
        	permissions.add("android.permission.WRITE_CALENDAR");
        	break;
        case 8:
        	permissions.add("android.permission.READ_CONTACTS");
        	permissions.add("android.permission.WRITE_CONTACTS");
        	break;
        case 9:
        	permissions.add("android.permission.READ_SMS");        	
        	break;
    	case 10:    	
        	permissions.add("android.permission.BODY_SENSORS");
        	break;    	
    	}            	    
    	return  permissions;
    }    
    
 
}
