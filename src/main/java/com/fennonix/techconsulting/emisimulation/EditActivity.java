/*
 * Edits three numbers passed in by the starting intent and hands them back to the caller. onCreate
 * attaches both button listeners, finds the three fields and the title, then fills them from the
 * extras. A Type of 0 picks one title string and any other Type picks the other. V1 to V3 default
 * to 0 when missing. OK parses the fields back into the same intent and finishes with RESULT_OK.
 */
package com.fennonix.techconsulting.emisimulation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class EditActivity extends Activity {
	Button buttonOK,buttonCancel;
	Intent intent;
	EditText eT1,eT2,eT3;
	double V1,V2,V3;
	TextView Title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		
		intent = getIntent(); 		
		buttonOK=(Button)findViewById(R.id.buttonApply);
	    buttonOK.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {          	
        	// Each field must hold text Double.valueOf can parse; on empty or non-numeric text the
        	// activity stays open, so the values can be corrected.
        	double value1,value2,value3;
        	try {
        		value1=Double.valueOf( eT1.getText().toString());
        		value2=Double.valueOf( eT2.getText().toString());
        		value3=Double.valueOf( eT3.getText().toString());
        	} catch (NumberFormatException e) {
        		return;
        	}
           	
           	Log.i("Edit","Found "+value1+","+value2+","+value3);
           	// The values go into the intent that started the activity, so any other extras it
           	// carried, such as Type, return to the caller as well.
           	intent.putExtra("V1", value1);
        	intent.putExtra("V2", value2);
        	intent.putExtra("V3", value3);
        	
        	setResult(RESULT_OK,intent);
        	finish();
          }
        });
	    
	    buttonCancel=(Button)findViewById(R.id.buttonCancel);
	    buttonCancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	// Cancel also finishes with RESULT_OK but sends the intent as it was received, so the
        	// caller gets back the values it passed in rather than the typed text.
        	setResult(RESULT_OK,intent);
        	finish();
          }
        });
	    
	    
	    // The fields are assigned after the listeners are attached. The listeners only read them
	    // on a click, which happens after onCreate returns.
	    eT1 = (EditText)findViewById(R.id.editValue1);
	    eT2 = (EditText)findViewById(R.id.editValue2);
	    eT3 = (EditText)findViewById(R.id.editValue3);
	    
	    Title = (TextView) findViewById(R.id.textTitleOfEdit);
	    // retrieve values
	    Bundle extr = intent.getExtras();
	    if (extr != null) {
	    	if(extr.getInt("Type")==0)
	    	{
	    		Title.setText(getResources().getString(R.string.textEditE));
	    	}
	    	else
	    	{
	    		Title.setText(getResources().getString(R.string.textEditR));
	    	}
	    	// Concatenation uses Double.toString, so 2.5 becomes "2.5" and 1e-6 becomes "1.0E-6".
	    	// Double.valueOf in the OK handler parses both back.
	    	eT1.setText(""+ extr.getDouble("V1",0), TextView.BufferType.EDITABLE);
	    	eT2.setText(""+ extr.getDouble("V2",0), TextView.BufferType.EDITABLE);
	    	eT3.setText(""+ extr.getDouble("V3",0), TextView.BufferType.EDITABLE);
	    }
	    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu, so no items appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
