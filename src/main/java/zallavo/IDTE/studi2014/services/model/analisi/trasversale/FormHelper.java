/*
 * Removes a form element from its parent list when its income-type attribute differs from the
 * requested one, and returns true only when it removed something.
 */
package zallavo.IDTE.studi2014.services.model.analisi.trasversale;

import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;

import java.math.BigInteger;
import java.util.List;

public class FormHelper
{
    @SuppressWarnings ("unchecked")
    public boolean rimuoviFormSeNecessario (Object xmlElementParent, FormType formType, int index, int tipoReddito)
    {
        // A requested type of 0 keeps every form.
        if (tipoReddito != 0)
        {
            BigInteger attrTipoRedditoForm = formType.getTipoReddito();
            int tipoRedditoForm = -1;
            
            if (attrTipoRedditoForm != null)
            {
                tipoRedditoForm = attrTipoRedditoForm.intValue();
            }
            else
            {
                // A form without the attribute counts as matching, so it is kept.
                tipoRedditoForm = tipoReddito;
            }
    
            if (tipoRedditoForm != tipoReddito)
            {
                List<Object> formList = (List<Object>) xmlElementParent;
                formList.remove(index);
                return true;
            }
        }
    
        return false;
    }
}
