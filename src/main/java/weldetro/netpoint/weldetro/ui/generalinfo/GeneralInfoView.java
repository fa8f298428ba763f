/*
 * View type of the practice info screen, showing one practice's data.
 */
package weldetro.netpoint.weldetro.ui.generalinfo;

import weldetro.netpoint.weldetro.api.Data.Praktijk.PraktijkAlgemeenData;
import weldetro.netpoint.weldetro.ui.base.LceView;

public interface GeneralInfoView extends LceView<PraktijkAlgemeenData> {
}
