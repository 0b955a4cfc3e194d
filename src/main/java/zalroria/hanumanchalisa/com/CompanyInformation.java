/*
 * Shows the company_information layout and nothing else; onCreate calls super before setting the
 * content view, as AppCompatActivity requires.
 */
package zalroria.hanumanchalisa.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Info screen: shows the company's information. Back returns to the main screen.
 */
public class CompanyInformation extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_information);
	}
}
