/*
 * Lets the user pick a city from an autocomplete list and returns the chosen name and a code for
 * it to the calling activity. The list comes from an XML asset parsed into Guonei_class entries,
 * whose values become the dropdown items. Choosing a suggestion only hides the keyboard. Pressing
 * the button looks up a code for whatever text is in the field and returns both as the activity
 * result.
 */
package com.ln2.PublicClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.getproperties.Guonei_class;
import com.ln2.getproperties.PullPaseXML;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityChoice extends Activity{
	private AutoCompleteTextView actv;
	private ArrayAdapter<String> arradapt;
	private Button btn;
	ArrayList<String> city=new ArrayList<String>();
	List<Guonei_class> GNList;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citychoice);
		actv=(AutoCompleteTextView)findViewById(R.id.msg_actv);
		btn=(Button)findViewById(R.id.button1);
		// The city list must be filled before the adapter is built on it, or the dropdown starts
		// empty with no change notification to refresh it.
		geticity();
		arradapt=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,city);
		actv.setAdapter(arradapt);
		actv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,long id){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏软键盘
				imm.hideSoftInputFromWindow(actv.getWindowToken(), 0);
			}
		});
		btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// get3code is handed the parsed entry list before show3code maps the typed text,
				// so the lookup works from the same data as the dropdown.
				StaticClass sc=new StaticClass();
				sc.get3code(CityChoice.this, GNList);
				Intent intent= new Intent();
				Bundle bundle = new Bundle();
				// Reads the field's current text, which may be typed freely rather than picked
				// from the list.
				bundle.putString("CITY", actv.getText().toString());	
				bundle.putString("CITY3CODE",sc.show3code(actv.getText().toString()));
				intent.putExtras(bundle);
				// RESULT_OK with the CITY and CITY3CODE extras is how the caller receives the
				// choice once this activity finishes.
				setResult(RESULT_OK, intent);
				CityChoice.this.finish();
			}
	
		});
	}
	public void geticity(){
		try {
			InputStream is;
			is = this.getResources().getAssets().open("iThree2City.config");
			// Parse errors are only printed, leaving GNList unset.
			GNList = PullPaseXML.parseXml(is);			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each parsed entry adds its value, in parse order, as one dropdown item.
		for(Guonei_class cy:GNList){
			city.add(cy.getValue());
		}
	}
}
