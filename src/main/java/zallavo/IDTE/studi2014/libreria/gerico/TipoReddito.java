/*
 * Two income types, each carrying the integer code 1 or 2. impostaTipologia turns that code back
 * into its constant.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

public enum TipoReddito {
    
    IMPRESA(1),
    AUTONOMO(2);
    
        
    private int tipoReddito;
    
    
        private TipoReddito(int tipo) {
            this.tipoReddito = tipo;            
        }
        
        
        public int getTipoReddito() {
            return this.tipoReddito;            
        }
                
        
        /**
         * Inverse of getTipoReddito: 1 gives IMPRESA and 2 gives AUTONOMO. Any other number, 0
         * included, throws IllegalArgumentException.
         */
        public static TipoReddito impostaTipologia(int tipo) {
            
            switch (tipo) {
                            
            case 1:
                return IMPRESA;
                
            case 2:
                return AUTONOMO;
                
            default:                    
                throw new IllegalArgumentException("Tipologia di reddito non valida");
            }
        }

    
}
