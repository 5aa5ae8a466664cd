/*
 * Type token capturing IrritationViewModel for typed dependency container access.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.IrritationViewModel

class IrritationViewModelType : TypeReference<IrritationViewModel>()
