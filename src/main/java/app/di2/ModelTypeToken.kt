/*
 * Subclassing TypeReference keeps the AlertPresenter type available at runtime.
 */
package app.di2

import alerts.AlertPresenter
import org.kodein.type.TypeReference

class ModelTypeToken : TypeReference<AlertPresenter>()
