package com.gs.js;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.brasanex.tr.R;

/**
 * Hosts a WebView that runs the page main.htm from the app assets, with JavaScript on.
 */
public class WebGame extends Activity {

	boolean defLandscape = false; //свойство для определения начальной ориентации экрана

	// ----------- Обновляемые переходом свойства ---------------------
	//
	// номер применяемого макета, веб окна и меню
	public Integer idLayout = 0, idMenu = 0, idWeb=0; 
	
	public boolean isBackground = false; //признак фоновости
	public Score scr=null; //объект обработки звуков
	public WebView www=null; //объект взаимодействия с ядром HTML	
	
	// ----------- Реализация стандартных функций перехвата событий ---------------------
	
	@Override	//первоначальный запуск
	protected void onCreate(Bundle savedInstanceState) 
	{
		//первоначальные настройки	
		
		idLayout = R.layout.main_pj19; 	 
        // Both ids are set before setContentView and findViewById, which read them.
        idWeb = R.id.web;	
        
		super.onCreate(savedInstanceState);
		
		// размещение основного элемента интерфейса
    	setContentView(idLayout); 
    	www = (WebView) findViewById( idWeb );  //для WebView предусмотрена своя идентификация 
        
		//установка режима веб окна
        www.getSettings().setJavaScriptEnabled( true );
		www.getSettings().setNeedInitialFocus( false );
		www.setScrollBarStyle( WebView.SCROLLBARS_OUTSIDE_OVERLAY );
		www.getSettings().setSupportZoom(false);
		www.getSettings().setBuiltInZoomControls(false);
		// The returned instance is discarded, so only the call's side effect matters.
		WebViewDatabase.getInstance(this);
       
		//если телефон "наоборот", то меняем начальное значение свойства
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        	defLandscape = true;     
		
        // вывод сообщений из WebView
        www.setWebChromeClient( new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                int line = cm.lineNumber();
                String mes = cm.message(); 
                Log.d(getPackageName(),"("+line+") : " + mes );
                
                // Returning true marks the message as handled, so it is logged only here.
                return true;
            }
        });            
        
		www.loadUrl( "file:///android_asset/main.htm" );    	
	}

	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While idMenu is 0, the menu key opens no native menu and toggles the page's help menu
        // through $.help.menuToggle instead.
        if (idMenu==0) {
		   menu.close();
		   www.loadUrl( "javascript:$.help.menuToggle();" ); 
		   return false; //не показываем меню   
        }    	
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(idMenu, menu);
        return true;
    }
	    

    // метод вызывается при переходе программы в фон (во время
    // телефонного звонка, при переключении в другую программу и т.д.))
    @Override
	protected void onPause() {
		// scr may be null, so sounds are cleared only when it has been set.
		if (scr != null) scr.sndClear();
		isBackground = true;
		super.onPause();
	}
    
    // метод вызывается при возвращении программы с фона.
    @Override
	protected void onResume() {
        super.onResume();
		isBackground = false;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled with no action.
		return true;
	}

}
